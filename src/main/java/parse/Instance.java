/*
 * Holds an instance number and a raw Hashtable of terms; the constructor starts with an empty
 * table, and setTerms replaces the table reference itself.
 */
package parse;

import java.util.Hashtable;

public class Instance {
    
    private int _instNum;
    private Hashtable _terms;
    
    public Instance() {
       _terms = new Hashtable();
    }
    
    public int getInstNum() {
        return _instNum;
    }

    public void setInstNum(int _instNum) {
        this._instNum = _instNum;
    }

    public Hashtable getTerms() {
        return _terms;
    }

    public void setTerms(Hashtable _terms) {
        this._terms = _terms;
    }
   
        
}

/*
 * Reduces each instance to _k coordinates with FastMap, storing them in _x and printing them per
 * instance. The constructor calls doFastMap, which fills one column of _x per recursion level, up
 * to _k levels. Each level picks a pivot pair with chooseDistantObjects and places every instance
 * on the line through the pair using cosineLawDistances. All distances go through
 * projectedDistance, which discounts the columns already filled, so _colNum must be advanced
 * before a level computes anything.
 */
package reduce;

import distance.Distances;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Random;

/**
 * Performs dimensionality reduction using the FastMap algorithm.
 */
public class FastMap {
    
    private ArrayList<String[]> _instances = new ArrayList<String[]>();
    int _k;
    int _colNum;
    double[][] _pa;
    /**
     * One row per instance; column 0 is never written, because _colNum is incremented before its
     * first use.
     */
    double[][] _x;
    /**
     * The column being filled; it starts at 0 and doFastMap raises it by one per level.
     */
    int _currentAIndx;
    int _currentBIndx;
    
    public FastMap(String k, ArrayList<String[]> instances) {
        this._k = Integer.parseInt(k);
        this._instances = instances;
        _pa = new double[_k][_k];
        _x = new double[instances.size()][_k+1];
        
        doFastMap(_k, instances);
        // coordinates are stored in columns 1.._k
        for(int i=0; i< instances.size(); i++){
            System.out.println("doc "+i);
            for(int j=1; j<= _k; j++){
                System.out.println(_x[i][j]);
            }
        }
        
        
    }
    
    // java reduce.FastMap K FILE: one instance a line, its values separated by commas.
    public static void main(String[] args) throws IOException {
        ArrayList<String[]> instances = new ArrayList<String[]>();
        for(String line : Files.readAllLines(Paths.get(args[1]))) {
            instances.add(line.split(","));
        }
        new FastMap(args[0], instances);
    }
    
    private double cosineLawDistances(String[] Oa, String[] Ob, String[] Oi){
        Distances dist = new Distances();
        double Dab = projectedDistance(dist, Oa, Ob);
        double Dai = projectedDistance(dist, Oa, Oi);
        double Dbi = projectedDistance(dist, Ob, Oi);
        // Cosine law: with Dab=4, Dai=2 and Dbi=2, this gives (4+16-4)/8 = 2, the midpoint of the
        // pivots.
        return (Dai*Dai + Dab*Dab - Dbi*Dbi) / (2*Dab);
    }
    
    // Distance left after projecting out the columns before _colNum.
    private double projectedDistance(Distances dist, String[] Oa, String[] Ob) {
        double d = dist.euclidean(Oa, Ob);
        double sum = d*d;
        // indexOf matches by array equality, which is reference identity, so this works only for
        // arrays taken from _instances.
        int a = _instances.indexOf(Oa);
        int b = _instances.indexOf(Ob);
        // When _colNum is 1, nothing is subtracted. When d=5 and an earlier column differs by 3,
        // the result is sqrt(25-9)=4.
        for(int j=1; j<_colNum; j++) {
            sum -= (_x[a][j] - _x[b][j]) * (_x[a][j] - _x[b][j]);
        }
        // Rounding can push sum slightly below zero; clamping avoids a NaN from sqrt.
        return Math.sqrt(Math.max(sum, 0));
    }
    
    private void doFastMap(int k, ArrayList<String[]> instances) {
        if(k<=0) {
            return;
        }
        _colNum++;
        Distances dist = new Distances();
        ArrayList<String[]> pair = chooseDistantObjects(instances);
        String[] Oa = pair.get(0);
        String[] Ob = pair.get(1);
        
        // Coincident pivots would divide by zero in cosineLawDistances, so the column is zeroed
        // instead.
        if(projectedDistance(dist, Oa, Ob) == 0.0) {
            for(int i=0; i<instances.size(); i++) {
                _x[i][_colNum] = 0;
            }
           
        }
        else {
            for(int i=0; i<instances.size(); i++) {
                _x[i][_colNum] = cosineLawDistances(Oa, Ob, _instances.get(i));
            }
        }
        
        
        
        doFastMap(k-1, instances);
    }
      
    private ArrayList<String[]> chooseDistantObjects(ArrayList<String[]> objects) {
        Random rand = new Random();
        // Unseeded, so pivots and coordinates can differ between runs; an empty list makes nextInt
        // throw.
        int bindx = rand.nextInt(objects.size());
        
        String[] Ob = objects.get(bindx); 
        _currentAIndx = findFarthestObjectIndex(Ob, objects);
        String[] Oa = objects.get(_currentAIndx);
        // Two farthest-object searches, first from a random instance and then from the result,
        // approximate the most distant pair.
        _currentBIndx = findFarthestObjectIndex(Oa, objects);
        Ob = objects.get(_currentBIndx);
        
        ArrayList<String[]> pair = new ArrayList<String[]>();
        pair.add(Oa);
        pair.add(Ob);
        
        return pair;
    }
    
    private int findFarthestObjectIndex(String[] O, ArrayList<String[]> objects) {
        Distances dists = new Distances();
        double farthestDist = 0;
        int farthestObjectIndx = 0;
        boolean  firstRun = true;
        
        // find the object farthest from O
        for(int i=0; i<objects.size(); i++) {
           double currentDist = projectedDistance(dists, O, objects.get(i));
           // The first instance sets the baseline, and the strict comparison below keeps the
           // earliest index on ties.
           if(firstRun) {
               farthestDist = currentDist;
               farthestObjectIndx = i;
               firstRun = false;
           }
           else if(currentDist > farthestDist) {
               farthestDist = currentDist;
               farthestObjectIndx = i;
           }
        }
        
        // Returns 0 for an empty list.
        return farthestObjectIndx;
    }
    
    
        
}

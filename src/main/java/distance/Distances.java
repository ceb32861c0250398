package distance;

/**
 * Distances between instances whose values are numbers written as strings.
 */
public class Distances {
    
    public double euclidean(String[] a, String[] b) {
        double sum = 0;
        for(int i=0; i<a.length; i++) {
            double diff = Double.parseDouble(a[i]) - Double.parseDouble(b[i]);
            sum += diff*diff;
        }
        return Math.sqrt(sum);
    }
}

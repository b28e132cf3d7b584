package lt.selnenex.spark;

/**
 * Data-binding variable ids. The binding classes compare these numbers in setVariable
 * (1 is item, 2 is viewModel).
 */
public class BR {
    public static final int _all = 0;

    public static final int item = 1;

    public static final int viewModel = 2;
}

package m8;

/**
 * The PDF viewer's cache sizes: a is the number of page tiles kept.
 */
public class b_2 {
    public static int a = 120;
}

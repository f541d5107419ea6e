package strings.table.data;

/**
 * Stand-in for the maker's string table (served by no registry). It decodes nothing: each index
 * comes back as its own text, so the strings stay opaque.
 */
public class StringLookup {
    public static String lookup(int index) {
        return String.valueOf(index);
    }
}

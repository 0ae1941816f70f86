// Replacement of the B4XCollections library module: the files only hold it as a field.
package Prisalix.Mench;

public class b4xcollections {
}

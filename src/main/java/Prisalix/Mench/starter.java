package Prisalix.Mench;

/**
 * The service module. The start needs nothing from it, so it holds nothing.
 */
public class starter {
}

/*
 * A class with no members.
 */
package in.mellazo.mascara.util;

public class Util {
}

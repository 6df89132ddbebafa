/*
 * Declares an empty class with no fields or methods.
 */
package viewHandler;

public class FormulaNav{
}

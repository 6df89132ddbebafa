package viewHandler;

/**
 * Declares no fields or methods.
 */
public class FormulaNav{
}

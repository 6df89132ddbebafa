package viewHandler;

/**
 * Inherits all behaviour of CubeTutorial unchanged.
 */
public class CubeTutorialDesktop extends CubeTutorial{
}

/*
 * Desktop subclass that adds nothing and inherits CubeTutorial unchanged.
 */
package viewHandler;

public class CubeTutorialDesktop extends CubeTutorial{
}

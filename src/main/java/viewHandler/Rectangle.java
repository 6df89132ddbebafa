package viewHandler;

/**
 * Holds the bounds of a panel body.
 */
public class Rectangle {
	float startMinx=0;
	float startMaxx=0;
	float startMiny=0;
	float startMaxy=0;
}

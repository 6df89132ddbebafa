package viewHandler;

/**
 * Holds start bounds; all four fields default to zero and are package-private.
 */
public class Rectangle {
	float startMinx=0;
	float startMaxx=0;
	float startMiny=0;
	float startMaxy=0;
}

package doelan.index;

/**
 * Gives back the text of an indexed element.
 */
public interface IndexResourceHandler {

	/**
	 * The element's text in its resource, starting at its position.
	 */
	String extractText(Element element);
}

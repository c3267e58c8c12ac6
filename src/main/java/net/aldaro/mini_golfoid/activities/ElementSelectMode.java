package net.aldaro.mini_golfoid.activities;

/**
 * @brief gui, possible actions when an element is selected
 */
enum ElementSelectMode
{
	/**
	 * What a selection does: pick a background or add the element.
	 */
	SELECT_BACKGROUND,
	SELECT_FOR_ADD
}

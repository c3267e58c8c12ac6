/*
 * Lists the three screens the course designer can be showing.
 */
package net.aldaro.mini_golfoid.activities;

enum DesignerScreen
{
	DESIGN,
	ELEMENT_BROWSER,
	ELEMENT_MENU
}

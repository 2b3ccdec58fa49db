/*
 * Easing curves taking elapsed time, start value b, change c and duration d.
 */
package net.talriren.editor.ui.view.imagezoom.easing;

/**
 * Easing function for animations
 */
public interface Easing {
	double easeInOut(double time, double b, double c, double d);
	double easeOut(double time, double b, double c, double d);
}

/*
 * Named form of aw: a single callback with the clicked view and its adapter position, as ap
 * reports it.
 */
package android;

public interface OnItemClickListener extends aw
{
}

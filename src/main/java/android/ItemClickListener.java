/*
 * Another name for OnItemClickListener, and so for aw's onItemClicked(view, position); it declares
 * nothing.
 */
package android;

public interface ItemClickListener extends OnItemClickListener
{
}

/*
 * Lets callers read a comment string without knowing the concrete tag class.
 */
package app.tags;

public interface CommentHolder {
	public abstract String getComment();
}

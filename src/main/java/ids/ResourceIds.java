/*
 * Re-exports the content id from the app's generated R class.
 */
package ids;

public final class ResourceIds {

    public static final int contentId = com.alrorio.author.connect.R.id.content;
}

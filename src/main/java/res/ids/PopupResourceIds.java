/*
 * A single layout resource identifier kept as a compile-time integer constant.
 */
package res.ids;

public final class PopupResourceIds
{
    public static final int settingsLayoutId = 0x7f03002a;
}

// Stand-in for the dialog library's gravity enum: the library is served, but the support
// libraries it needs are not, so it cannot run here.
package materialdialogs;

public enum GravityEnum {
    START, CENTER, END
}

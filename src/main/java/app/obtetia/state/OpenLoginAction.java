/*
 * A stateless view action with one object, INSTANCE, because the constructor is private; equals
 * accepts any object of this type, and hashCode is constant.
 */
package app.obtetia.state;

public final class OpenLoginAction implements ViewAction {

    public static final OpenLoginAction INSTANCE = new OpenLoginAction();

    private OpenLoginAction() {
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof OpenLoginAction) && true;
        }
        return true;
    }

    public int hashCode() {
        return -1850350463;
    }

    public String toString() {
        return "OpenLogin";
    }
}

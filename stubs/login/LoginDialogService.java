// Stand-in for the host's login half-dialog service (looked up in Darts): counts how often it was shown.
package login;

public class LoginDialogService {
    public int showCount;

    public void showLoginHalfDialog() {
        showCount++;
    }
}

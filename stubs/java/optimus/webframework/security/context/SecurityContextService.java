// Stand-in for the host framework's security context. Sign-in is the host's and is not rebuilt
// here, so there is no current user.
package optimus.webframework.security.context;

public class SecurityContextService {

	public static String getCurrentUserName() {
		return null;
	}
}

// Stand-in for the host framework's secured component. Sign-in is the host's and is not rebuilt
// here: with no signed-in user to check, every permission is granted so that the plug-in can run.
package optimus.webframework.security.context;

public abstract class SecuredComponent {

	public boolean hasPermission(String permission) {
		return true;
	}

	public void checkPermission(String permission) {
	}
}

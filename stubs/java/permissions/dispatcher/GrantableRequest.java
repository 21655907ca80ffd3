// Stand-in for the PermissionsDispatcher runtime (not served by the registry); a permission request kept until its result arrives.
package permissions.dispatcher;

public interface GrantableRequest {

    /** Asks for the permission again. */
    void proceed();

    /** Gives up on the request. */
    void cancel();

    /** Runs the call that waited for the permission. */
    void grant();
}

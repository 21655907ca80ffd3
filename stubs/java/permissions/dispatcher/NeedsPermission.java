// Stand-in for the PermissionsDispatcher runtime (not served by the registry); marks a method that needs the given permissions.
package permissions.dispatcher;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Only a marker here: the matching *PermissionsDispatcher classes are checked in, no processor
 * runs.
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.CLASS)
public @interface NeedsPermission {
    String[] value();
}

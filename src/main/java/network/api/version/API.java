/*
 * Runtime-retained annotation that carries an API version string, readable through reflection.
 */
package network.api.version;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public 
@interface API {
    String version();
}

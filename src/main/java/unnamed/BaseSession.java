/*
 * Base of SessionKey (the library class is not known): a session named by one config value. Two
 * sessions are equal when their configs are equal, and a session hashes as its config.
 */
package unnamed;

import java.util.Objects;

public abstract class BaseSession {
    public final Object config;

    protected BaseSession(Object config) {
        this.config = config;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof BaseSession && Objects.equals(this.config, ((BaseSession) other).config);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(this.config);
    }
}

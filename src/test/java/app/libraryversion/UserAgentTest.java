/*
 * Builds a Firebase component runtime with two library-version components and the user-agent
 * publisher. The agent string it yields must join each name and version as "name/version",
 * separated by a space.
 */
package app.libraryversion;

import static org.junit.Assert.assertTrue;

import com.google.firebase.components.ComponentRuntime;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;

public class UserAgentTest {
    @Test
    public void userAgentThroughComponentRuntime() {
        // Runnable::run runs any executor work inline; the registrar list is empty, so only the
        // three components given here exist.
        ComponentRuntime runtime = new ComponentRuntime(Runnable::run, Collections.emptyList(),
                LibraryVersionComponents.createComponent("a", "1.0"),
                LibraryVersionComponents.createComponent("b", "2"),
                UserAgentPublisher.component());
        // The provider is looked up through the runtime, so it is built from whatever library
        // versions the container holds.
        String agent = runtime.get(UserAgentProvider.class).getUserAgent();
        // Joined in the iteration order of the container's (hash) set.
        assertTrue(agent, Arrays.asList("a/1.0 b/2", "b/2 a/1.0").contains(agent));
    }
}

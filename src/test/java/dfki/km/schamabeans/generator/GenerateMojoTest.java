/*
 * Tests GenerateMojo by setting its private fields through reflection and running it on the
 * "example" or "target" folder relative to the current directory. One test checks the generated
 * Person accessors and that the output folder is added both as a compile source root and as a
 * resource folder that excludes Java files. The other checks that a missing config file fails with
 * a MojoExecutionException.
 */
package dfki.km.schamabeans.generator;

import static org.junit.Assert.*;

import java.io.File;

import org.apache.maven.plugin.MojoExecutionException;
import org.apache.maven.project.MavenProject;
import org.codehaus.plexus.util.FileUtils;
import org.codehaus.plexus.util.ReflectionUtils;
import org.junit.Test;

public class GenerateMojoTest {

	/**
	 * JUnit makes a new test instance for each test method, so every test starts with an empty
	 * project.
	 */
	private final MavenProject project = new MavenProject();

	private void execute(String baseDirectory, String configFile) throws Exception {
		final GenerateMojo mojo = new GenerateMojo();
		ReflectionUtils.setVariableValueInObject(mojo, "baseDirectory", new File(baseDirectory).getAbsoluteFile());
		ReflectionUtils.setVariableValueInObject(mojo, "configFile", configFile);
		ReflectionUtils.setVariableValueInObject(mojo, "mavenProject", project);
		mojo.execute();
	}

	@Test
	public void generatesBeansAndAddsRoots() throws Exception {
		execute("example", "beans.properties");
		final String out = new File("example/src/main/java").getAbsolutePath();
		final String bean = FileUtils.fileRead(new File(out, "example/beans/Person.java"));
		assertTrue(bean.contains("getAge() {\n\t\treturn age;\n\t}\n\n\tpublic void setAge(int age) {\n\t\tthis.age = age;"));
		assertTrue(project.getCompileSourceRoots().contains(out));
		// get(0) assumes the mojo's resource is the first one, which holds because the project
		// starts with none.
		assertEquals(out, project.getResources().get(0).getDirectory());
		assertTrue(project.getResources().get(0).getExcludes().contains("**/*.java"));
	}

	@Test
	public void failsWithoutConfigFolderOrFile() throws Exception {
		for (final String baseDirectory : new String[] { "target", "example" }) {
			try {
				execute(baseDirectory, "missing.properties");
				fail();
			} catch (MojoExecutionException e) {
				// The test expects a wrapped cause only for "example", where the folder exists,
				// and no cause for "target".
				assertEquals(baseDirectory.equals("example"), e.getCause() != null);
			}
		}
	}
}

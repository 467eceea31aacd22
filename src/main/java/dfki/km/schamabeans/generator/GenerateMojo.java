/*
 * Runs the schemabeans code generator as a Maven goal. It creates the output folder if needed and
 * fails if the config folder is absent. It then runs the generator with the configured file and
 * output folder, and registers that folder both as compiled source and, for its non-Java files, as
 * resources.
 */
package dfki.km.schamabeans.generator;

import de.dfki.km.schemabeans.generator.CodeGenerator;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;

import org.apache.maven.plugin.AbstractMojo;
import org.apache.maven.plugin.MojoExecutionException;
import org.apache.maven.plugin.logging.Log;
import org.apache.maven.project.DefaultMavenProjectHelper;
import org.apache.maven.project.MavenProject;
import org.apache.maven.project.MavenProjectHelper;

/**
 * @goal generate
 * @phase generate-sources
 */
public class GenerateMojo extends AbstractMojo {

	/**
	 * Base directory of the project
	 * 
	 * @parameter default-value="${basedir}"
	 */
	private File baseDirectory;

	/**
	 * Both folders are resolved against baseDirectory, not the process working directory.
	 */
	public static final String SCHEMABEANS_CONFIG_FOLDER = "src/main/schemabeans";
	public static final String GENERATED_SOURCES_FOLDER = "src/main/java";

	/**
	 * Name of the configuration file that controls the generator.
	 * 
	 * @parameter
	 */
	private String configFile;

	/**
	 * @parameter default-value="${project}"
	 */
	private MavenProject mavenProject;

	public void execute() throws MojoExecutionException {

		File genSourcesDir = new File(baseDirectory, GENERATED_SOURCES_FOLDER);
		if (!genSourcesDir.exists())
			genSourcesDir.mkdirs();

		// basedir is the directory where pom.xml is located.

		final File configFolder = new File(baseDirectory,
				SCHEMABEANS_CONFIG_FOLDER);
		if (!configFolder.exists())
			throw new MojoExecutionException("Schemabeans config folder '"
					+ configFolder + "' does not exist");

		final Log log = getLog();
		log.info("Reading schemabeans generator configuration from "
				+ SCHEMABEANS_CONFIG_FOLDER + "/" + configFile);
		log.info("Writing schemabeans generator output to " + genSourcesDir);

		try {
			// Set before main, which receives only the bare config file name in -cfg.
			CodeGenerator.setWorkingDirectory(configFolder.toString());
			CodeGenerator.main(new String[] { "-cfg=" + configFile,
					"-out=" + genSourcesDir });

			mavenProject.addCompileSourceRoot(genSourcesDir.toString());

			final MavenProjectHelper projectHelper = new DefaultMavenProjectHelper();
			projectHelper.addResource(mavenProject, genSourcesDir.toString(),
					Collections.<String> emptyList(), Arrays.asList("**/*.java"));

		} catch (Exception e) {
			// Any failure, including runtime exceptions, is wrapped so Maven fails the build and
			// keeps the cause.
			throw new MojoExecutionException(e.getMessage(), e);
		}

	}
}

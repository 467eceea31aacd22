/*
 * Reads a properties file in which each key except "package" names a bean class and each value
 * lists comma-separated "type name" pairs, then writes one Java source per bean with a private
 * field, getter and setter for each pair. Set the working directory before main, because the
 * config path is resolved against it.
 */
package de.dfki.km.schemabeans.generator;

import java.io.File;
import java.io.FileReader;
import java.nio.file.Files;
import java.util.Properties;

public class CodeGenerator {

	/**
	 * Format arguments are type, field name and capitalized name, so "int age" yields field age,
	 * getAge and setAge.
	 */
	private static final String PROPERTY = "\n\tprivate %1$s %2$s;\n\n\tpublic %1$s get%3$s() {\n\t\treturn %2$s;\n\t}\n\n"
			+ "\tpublic void set%3$s(%1$s %2$s) {\n\t\tthis.%2$s = %2$s;\n\t}\n";

	private static String workingDirectory;

	public static void setWorkingDirectory(String dir) {
		workingDirectory = dir;
	}

	// args: -cfg=<config file> -out=<output folder>
	public static void main(String[] args) throws Exception {
		final Properties config = new Properties();
		try (FileReader reader = new FileReader(new File(workingDirectory, args[0].substring(5)))) {
			config.load(reader);
		}
		// Removing the key keeps the loop below from generating a class named "package".
		final String pkg = (String) config.remove("package");
		final File dir = new File(args[1].substring(5), pkg.replace('.', '/'));
		dir.mkdirs();

		for (final String bean : config.stringPropertyNames()) {
			String code = "package " + pkg + ";\n\npublic class " + bean + " {\n";
			for (final String property : config.getProperty(bean).split(",")) {
				// The first whitespace-separated token is the type and the second the name; any
				// later tokens are ignored.
				final String[] declaration = property.trim().split("\\s+");
				final String name = declaration[1];
				code += String.format(PROPERTY, declaration[0], name,
						Character.toUpperCase(name.charAt(0)) + name.substring(1));
			}
			Files.write(new File(dir, bean + ".java").toPath(), (code + "}\n").getBytes());
		}
	}
}

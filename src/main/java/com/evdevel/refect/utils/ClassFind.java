/*
 * Lists the classes of one package through the class loader's resources. It reads directory
 * listings for file URLs and jar entry names for jar URLs, then loads each .class name without
 * initializing it.
 */
package com.evdevel.refect.utils;

import java.io.File;
import java.net.JarURLConnection;
import java.net.URL;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * 找出一个包里的类 (不含子包), 从 classes 目录和 jar 包中都能找。
 */
public class ClassFind {

	public static Set<Class<?>> getClasses(String pack) {
		Set<Class<?>> classes = new LinkedHashSet<Class<?>>();
		// E.g. "com.a.svc" becomes "com/a/svc", the package's resource path.
		String path = pack.replace('.', '/');
		ClassLoader loader = ClassFind.class.getClassLoader();
		try {
			Enumeration<URL> urls = loader.getResources(path);
			while (urls.hasMoreElements()) {
				URL url = urls.nextElement();
				if ("file".equals(url.getProtocol())) {
					String[] files = new File(url.toURI()).list();
					for (String file : files) {
						addClass(classes, loader, pack, file);
					}
				} else if ("jar".equals(url.getProtocol())) {
					JarFile jar = ((JarURLConnection) url.openConnection()).getJarFile();
					Enumeration<JarEntry> entries = jar.entries();
					while (entries.hasMoreElements()) {
						String name = entries.nextElement().getName();
						// Keeps direct entries only: "com/a/svc/X.class" passes, while
						// "com/a/svc/sub/Y.class" fails because another slash follows the prefix.
						if (name.startsWith(path + "/") && name.indexOf('/', path.length() + 1) < 0) {
							addClass(classes, loader, pack, name.substring(path.length() + 1));
						}
					}
				}
			}
		} catch (Exception e) {
			// Any failure ends the scan, and the classes found so far are still returned.
			e.printStackTrace();
		}
		return classes;
	}

	private static void addClass(Set<Class<?>> classes, ClassLoader loader, String pack, String file) throws ClassNotFoundException {
		if (file.endsWith(".class")) {
			// Drops the six-character ".class" suffix; false skips static initializers. Nested
			// class files such as "X$1.class" are included too.
			classes.add(Class.forName(pack + "." + file.substring(0, file.length() - 6), false, loader));
		}
	}
}

/*
 * Checks that CommunitySystemConfigurationFactory loads system lines of at least seven fields with
 * name=value extras. It also finds its settings in a config directory, and a settings file that
 * can't be read still yields an HTTP configuration. The factory is a singleton, and these tests
 * set system properties that last for the JVM.
 */
package com.garderen.community.client.systemconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;

public class CommunitySystemConfigurationFactoryTest {

	@Test
	public void loadsSystemsWithSevenFieldsAndTheirExtras() {
		// "short" has only six fields and "http.socket.timeout" is a setting, not a system, so
		// neither is loaded as one.
		String props = "sys1=community,cs1,host1,8080,/xapi/,/post/,my.Handler,vssKey=k1,protocol.scheme=https\n"
				+ "short=community,cs2,host2,8080,/xapi/,/xapi/\n"
				+ "http.socket.timeout=5000,a,b,c,d,e,f\n";
		CommunitySystemConfigurationFactory factory = CommunitySystemConfigurationFactory.getInstance();
		// The loaded flag is cleared so the shared singleton reads this input.
		factory.setPropsLoaded(false);
		factory.loadConfigs(new ByteArrayInputStream(props.getBytes(StandardCharsets.ISO_8859_1)));

		CommunitySystemConfiguration config = factory.getConfig("sys1");
		assertEquals("sys1", config.getId());
		assertEquals("community", config.getSystemType());
		assertEquals("cs1", config.getSystemId());
		assertEquals("host1", config.getHostname());
		assertEquals("8080", config.getPort());
		assertEquals("/xapi/", config.getGetPrefix());
		assertEquals("/post/", config.getPostPrefix());
		assertEquals("my.Handler", config.getSecurityStrategyClass());
		assertEquals("k1", config.getOtherParams().get("vssKey"));
		assertEquals("https", config.getOtherParams().get("protocol.scheme"));
		assertNull(factory.getConfig("short"));
		assertNull(factory.getConfig("http.socket.timeout"));
	}

	@Test
	public void readsTheSettingsInTheConfigDirectoryWhenNoFileIsNamed() throws Exception {
		File dir = Files.createTempDirectory("config").toFile();
		File settings = new File(dir, CommunitySystemConfigurationFactory.VgncommsvcsFileName);
		Files.write(settings.toPath(), "dirsys=community,cs9,host9,9090,/g/,/p/,my.Handler\n".getBytes(StandardCharsets.ISO_8859_1));
		// The named file doesn't exist, so the factory is expected to fall back to the file of the
		// standard name in the config directory.
		System.setProperty(CommunitySystemConfigurationFactory.VgnCommSvcsConfigPropName, new File(dir, "missing").getPath());
		System.setProperty("com.garderen.community.config", dir.getPath());
		CommunitySystemConfigurationFactory.getInstance().setPropsLoaded(false);

		assertEquals("host9", CommunitySystemConfigurationFactory.getInstance().getConfig("dirsys").getHostname());
		settings.delete();
		dir.delete();
	}

	@Test
	public void aSettingsFileThatCannotBeReadStillGivesTheHttpConfiguration() throws Exception {
		File settings = File.createTempFile("vgncommsvcs", ".properties");
		// The text holds a backslash and "u" followed by non-hex letters, which is a malformed
		// escape in properties format. The test expects the HTTP configuration to be available
		// anyway.
		Files.write(settings.toPath(), "store=c:\\users\\store\n".getBytes(StandardCharsets.ISO_8859_1));
		System.setProperty(CommunitySystemConfigurationFactory.VgnCommSvcsConfigPropName, settings.getPath());

		assertNotNull(HttpConfigurationFactory.getInstance().getHttpConfiguration());
		settings.delete();
	}
}

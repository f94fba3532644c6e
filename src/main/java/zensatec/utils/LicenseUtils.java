package zensatec.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;
import java.util.Properties;
import java.util.TreeSet;

/**
 * A licence is a properties file whose "signature" entry signs its other entries, written as
 * sorted "key=value" lines; it must verify against the public key below. The matching private key
 * is not part of the program.
 */
public class LicenseUtils
{
    /**
     * The licensee of trial licences.
     */
    public static final String TEST_USER = "Trial User";

    private static final String PUBLIC_KEY = "MFkwEwYHKoZIzj0CAQYIKoZIzj0DAQcDQgAEFUqHdUt6jHFWwps2Dd4zOyRedKs672Es"
            + "iKiXo/GR3GHxi4AkjDF73k3TLTrEEeGG9GLuYBd6vhJBTdcZ6FPzew==";

    private static Properties properties;

    /**
     * False when the file is missing, unreadable, unsigned or not signed by the key.
     */
    public static boolean isValidLicense(File file)
    {
        try (InputStream in = new FileInputStream(file))
        {
            Properties license = new Properties();
            license.load(in);
            String signature = (String)license.remove("signature");
            if (signature == null)
                return false;

            StringBuilder text = new StringBuilder();
            for (String key : new TreeSet<String>(license.stringPropertyNames()))
                text.append(key).append('=').append(license.getProperty(key)).append('\n');

            Signature verifier = Signature.getInstance("SHA256withECDSA");
            verifier.initVerify(KeyFactory.getInstance("EC").generatePublic(
                    new X509EncodedKeySpec(Base64.getDecoder().decode(PUBLIC_KEY))));
            verifier.update(text.toString().getBytes(StandardCharsets.UTF_8));
            if (!verifier.verify(Base64.getDecoder().decode(signature)))
                return false;

            properties = license;
            return true;
        } catch (Exception ex)
        {
            return false;
        }
    }

    /**
     * The entries of the last valid licence read.
     */
    public static Properties getProperties()
    {
        return properties;
    }
}

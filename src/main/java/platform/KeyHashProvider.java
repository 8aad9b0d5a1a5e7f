/*
 * Reads the package's signatures through GameActivity.instance, hashes the first one with SHA-1
 * and Base64-encodes the digest. Any failure, including a null GameActivity.instance or a missing
 * package, yields null rather than an exception.
 */
package platform;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Base64;

import com.valberia.render.GameActivity;

import java.security.MessageDigest;

public class KeyHashProvider {
	/**
	 * Base64 of the SHA-1 of the app's first signing certificate, or null when there is none.
	 */
	public static String getKeyHash()
	{
		try {
			PackageInfo info = GameActivity.instance.getPackageManager().getPackageInfo(
					GameActivity.instance.getPackageName(), PackageManager.GET_SIGNATURES);
			if (info.signatures == null || info.signatures.length == 0) return null;
			MessageDigest md = MessageDigest.getInstance("SHA-1");
			md.update(info.signatures[0].toByteArray());
			// NO_WRAP keeps the output on one line: the 20-byte digest becomes exactly 28
			// characters.
			return Base64.encodeToString(md.digest(), Base64.NO_WRAP);
		} catch (Exception e) {
			return null;
		}
	}
}

/*
 * Holds app keys in a process-wide map that its two engines share: AesGenerator puts each new key
 * under its spec's alias, and Store hands keys back by alias. Call install before anything looks
 * up "AndroidKeyStore". Nothing is written to disk, so keys last only as long as the JVM.
 */
package com.privelio.driver.testing

import android.security.keystore.KeyGenParameterSpec
import java.security.Key
import java.security.KeyStoreSpi
import java.security.Provider
import java.security.SecureRandom
import java.security.Security
import java.security.cert.Certificate
import java.security.spec.AlgorithmParameterSpec
import java.util.Collections
import java.util.Date
import java.util.Enumeration
import javax.crypto.KeyGenerator
import javax.crypto.KeyGeneratorSpi
import javax.crypto.SecretKey

/**
 * The device's part that Robolectric lacks: an "AndroidKeyStore" provider that keeps the app's secret keys in
 * memory, so that security-crypto's MasterKey and EncryptedSharedPreferences run as on a phone.
 */
object DeviceKeyStore {
    /**
     * Every Store and AesGenerator instance uses this one map.
     */
    private val keys = HashMap<String, Key>()

    fun install() {
        // AppDriver runs install on each construction, so this early return keeps a second
        // provider from being added.
        if (Security.getProvider("AndroidKeyStore") != null) return
        Security.addProvider(object : Provider("AndroidKeyStore", "1.0", "device key store") {
            init {
                // JCA finds engines by these "Type.Algorithm" keys and builds the named classes by
                // reflection, so they must stay public with no-argument constructors.
                put("KeyStore.AndroidKeyStore", Store::class.java.name)
                put("KeyGenerator.AES", AesGenerator::class.java.name)
            }
        })
    }

    class Store : KeyStoreSpi() {
        /**
         * The password is ignored, and an unknown alias gives null.
         */
        override fun engineGetKey(alias: String, password: CharArray?) = keys[alias]
        override fun engineContainsAlias(alias: String) = alias in keys
        override fun engineAliases(): Enumeration<String> = Collections.enumeration(keys.keys.toList())
        override fun engineDeleteEntry(alias: String) { keys.remove(alias) }
        override fun engineSize() = keys.size
        override fun engineIsKeyEntry(alias: String) = alias in keys
        override fun engineIsCertificateEntry(alias: String) = false
        /**
         * Load and store do nothing because there is no backing file; the map is the whole store.
         */
        override fun engineLoad(stream: java.io.InputStream?, password: CharArray?) {}
        override fun engineStore(stream: java.io.OutputStream?, password: CharArray?) {}
        override fun engineSetKeyEntry(alias: String, key: Key, password: CharArray?, chain: Array<out Certificate>?) { keys[alias] = key }
        override fun engineSetKeyEntry(alias: String, key: ByteArray, chain: Array<out Certificate>?) = throw UnsupportedOperationException()
        override fun engineSetCertificateEntry(alias: String, cert: Certificate) = throw UnsupportedOperationException()
        override fun engineGetCertificateChain(alias: String): Array<Certificate>? = null
        override fun engineGetCertificate(alias: String): Certificate? = null
        override fun engineGetCertificateAlias(cert: Certificate): String? = null
        /**
         * No creation time is recorded, so every alias reports the current time.
         */
        override fun engineGetCreationDate(alias: String) = Date()
    }

    class AesGenerator : KeyGeneratorSpi() {
        private var spec: KeyGenParameterSpec? = null
        override fun engineInit(random: SecureRandom?) {}
        override fun engineInit(keysize: Int, random: SecureRandom?) {}
        /**
         * Only this init keeps state. A parameter of any other type throws ClassCastException.
         */
        override fun engineInit(params: AlgorithmParameterSpec, random: SecureRandom?) { spec = params as KeyGenParameterSpec }
        override fun engineGenerateKey(): SecretKey {
            val s = checkNotNull(spec) { "AndroidKeyStore keys need a KeyGenParameterSpec" }
            // An unset keySize (0 or less) falls back to 256 bits, while a spec asking for 128
            // gets a 128-bit key.
            val key = KeyGenerator.getInstance("AES").apply { init(if (s.keySize > 0) s.keySize else 256) }.generateKey()
            // Generating again with an alias already in use replaces the earlier key.
            keys[s.keystoreAlias] = key
            return key
        }
    }
}

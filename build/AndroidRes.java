// The Android resource step of the Maven build (no Android SDK, no Gradle): run at generate-sources as
//   java -Dandroid.all.jar=... build/AndroidRes.java <project dir>
// 1. unpacks each AAR (target/aar-files) and puts its classes on the class path (target/classes);
// 2. cleans library res for Debian's aapt2 (expands material's <macro>s);
// 3. builds framework-ext.apk: the public android resources of API 30-35 that framework-res.apk (API 29) lacks;
// 4. pins every app resource to its id in the hand-kept R.java (--stable-ids), links, and fails on any drift;
// 5. writes each library's R class with its own symbols, and Robolectric's test_config.properties.
import java.io.*;
import java.lang.reflect.*;
import java.net.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

public class AndroidRes {
    /**
     * Set once at the start of main and read by every step. aapt is the working directory
     * target/aapt2, which holds the compiled archives, the symbol list and the id files; it is not
     * the tool.
     */
    static Path base, target, aapt;
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";

    /**
     * The order matters. The framework extension and stable-ids.txt must exist before the link
     * that names them, and verify and writeLibraryR read the R.txt that the link writes. Any
     * failed tool run or id drift throws and ends the build.
     */
    public static void main(String[] args) throws Exception {
        base = Paths.get(args[0]).toAbsolutePath();
        target = base.resolve("target");
        aapt = target.resolve("aapt2");
        Files.createDirectories(aapt);
        List<Lib> libs = unpackAars();
        Path ext = frameworkExt();
        Map<String, Integer> pinned = readAppR();
        Path stable = writeStableIds(pinned);
        List<String> cmd = new ArrayList<>(List.of("aapt2", "link", "-o", target.resolve("resources.ap_").toString(),
                "--manifest", base.resolve("src/main/AndroidManifest.xml").toString(), "-I", FRAMEWORK, "-I", ext.toString(),
                "--auto-add-overlay", "--non-final-ids", "--no-version-vectors", "--stable-ids", stable.toString(),
                "--output-text-symbols", aapt.resolve("R.txt").toString()));
        if (Files.isDirectory(base.resolve("src/main/assets"))) cmd.addAll(List.of("-A", base.resolve("src/main/assets").toString()));
        // n numbers the compiled archives in overlay order. Libraries take 000, 001 and so on in
        // sorted order, and the app takes the next number, so its -R comes last and its resources
        // override every library's.
        int n = 0;
        for (Lib l : libs) {
            // A library with no cleaned res adds no overlay, but it stays in libs for
            // writeLibraryR.
            if (l.res == null) continue;
            cmd.addAll(List.of("-R", compile(l.res, String.format("%03d-%s", n++, l.name)).toString()));
        }
        Path appRes = base.resolve("src/main/res");
        if (Files.isDirectory(appRes)) cmd.addAll(List.of("-R", compile(appRes, String.format("%03d-app-res", n)).toString()));
        run(cmd);
        Map<String, String> symbols = verify(pinned);
        writeLibraryR(libs, symbols);
        writeTestConfig();
    }

    /**
     * name is the AAR file name without .aar and dir its unpacked tree. res is the cleaned copy
     * under target/aar-res, or null when that copy holds no files. pkg is the manifest's package
     * attribute, or null.
     */
    static class Lib { String name, pkg; Path dir, res; }

    // ---- 1 + 2: AARs -------------------------------------------------------------------------------------
    static List<Lib> unpackAars() throws Exception {
        Path files = target.resolve("aar-files"), classes = target.resolve("classes");
        Files.createDirectories(classes);
        List<Lib> libs = new ArrayList<>();
        List<Path> aars;
        // Sorting here only fixes the unpack order; the sort at the end sets the overlay order.
        try (Stream<Path> s = Files.list(files)) { aars = s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList()); }
        for (Path aar : aars) {
            Lib l = new Lib();
            l.name = aar.getFileName().toString().replaceAll("\\.aar$", "");
            l.dir = target.resolve("aar").resolve(l.name);
            Path stamp = l.dir.resolve(".unpacked");
            // An AAR is unpacked again only when its stamp is missing or older than the AAR, and
            // the new contents are written over the earlier tree. Otherwise the earlier unpacked
            // tree and cleaned res are reused.
            if (!Files.exists(stamp) || Files.getLastModifiedTime(stamp).compareTo(Files.getLastModifiedTime(aar)) < 0) {
                unzip(aar, l.dir, null);
                // Class jars go straight into target/classes. META-INF entries are dropped, except
                // the .kotlin_module files that the Kotlin compiler reads.
                for (Path jar : jarsOf(l.dir)) unzip(jar, classes, e -> !e.startsWith("META-INF/") || e.endsWith(".kotlin_module"));
                Path res = l.dir.resolve("res");
                if (Files.isDirectory(res)) cleanRes(res, target.resolve("aar-res").resolve(l.name));
                // The stamp is written last, so a run that fails midway unpacks the AAR again next
                // time.
                Files.writeString(stamp, "");
            }
            String manifest = Files.readString(l.dir.resolve("AndroidManifest.xml"));
            Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(manifest);
            // With no package attribute pkg stays null, and writeLibraryR then writes no R class
            // for the library.
            l.pkg = m.find() ? m.group(1) : null;
            Path res = target.resolve("aar-res").resolve(l.name);
            // This runs on every call, not only after unpacking, so cached libraries still get
            // their res.
            if (Files.isDirectory(res) && hasFiles(res)) l.res = res;
            libs.add(l);
        }
        // Libraries lowest in the graph first, so that those that depend on them overlay them.
        libs.sort(Comparator.comparingInt(AndroidRes::depth).thenComparing(l -> l.name));
        return libs;
    }

    static final List<String> ORDER = List.of("androidx.annotation", "androidx.arch", "androidx.collection", "androidx.core",
            "androidx.lifecycle", "androidx.savedstate", "androidx.", "com.google.android.gms", "com.google.android.material",
            "androidx.media3", "io.coil");
    /**
     * The rank is the index of the first ORDER prefix the name starts with, and names that match
     * none rank last; ties are then broken by name. The rewrite moves core-ktx out of rank 3:
     * androidx.core.core-ktx becomes androidx.corf, misses androidx.core and lands on androidx. at
     * 6, after core itself. The first match wins, so a name starting androidx.media3 also takes
     * rank 6.
     */
    static int depth(Lib l) {
        String n = l.name.replace("androidx.core.core-ktx", "androidx.corf");
        for (int i = 0; i < ORDER.size(); i++) if (n.startsWith(ORDER.get(i))) return i;
        return ORDER.size();
    }

    /**
     * classes.jar comes first, then every .jar under libs in listing order. A missing classes.jar
     * or libs directory adds nothing.
     */
    static List<Path> jarsOf(Path dir) throws IOException {
        List<Path> jars = new ArrayList<>();
        if (Files.exists(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
        Path libs = dir.resolve("libs");
        if (Files.isDirectory(libs)) try (Stream<Path> s = Files.list(libs)) { s.filter(p -> p.toString().endsWith(".jar")).forEach(jars::add); }
        return jars;
    }

    interface Filter { boolean take(String entry); }

    /**
     * Each entry is copied to the same relative path under to, overwriting any existing file.
     * Directory entries are skipped because parents are created per file, and a null filter takes
     * every entry.
     */
    static void unzip(Path zip, Path to, Filter f) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                if (e.isDirectory() || (f != null && !f.take(e.getName()))) continue;
                Path out = to.resolve(e.getName()).normalize();
                // An entry whose normalized path leaves the destination, such as one named ../x,
                // is skipped.
                if (!out.startsWith(to)) continue;
                Files.createDirectories(out.getParent());
                Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /**
     * True when any regular file lies anywhere below dir; empty subdirectories alone give false.
     */
    static boolean hasFiles(Path dir) throws IOException {
        try (Stream<Path> s = Files.walk(dir)) { return s.anyMatch(Files::isRegularFile); }
    }

    /**
     * Captures a macro's name and its body, and DOTALL lets the body span lines. The lazy match
     * stops at the first closing tag.
     */
    static final Pattern MACRO = Pattern.compile("<macro\\s+name=\"([^\"]+)\"\\s*>(.*?)</macro>", Pattern.DOTALL);

    // Debian's aapt2 knows no <macro>: each @macro/x is replaced by its value and the definitions dropped.
    static void cleanRes(Path res, Path out) throws IOException {
        List<Path> all;
        try (Stream<Path> s = Files.walk(res)) { all = s.filter(Files::isRegularFile).collect(Collectors.toList()); }
        Map<String, String> macros = new HashMap<>();
        // All definitions are gathered from every XML file before any file is written, because a
        // macro may be used in a file other than the one defining it. A name defined twice keeps
        // the last value read.
        for (Path p : all) {
            if (!p.toString().endsWith(".xml")) continue;
            Matcher m = MACRO.matcher(Files.readString(p));
            while (m.find()) macros.put(m.group(1), m.group(2).trim());
        }
        for (Path p : all) {
            Path dest = out.resolve(res.relativize(p).toString());
            Files.createDirectories(dest.getParent());
            // Non-XML files are copied byte for byte, and so is every file when the library
            // defines no macros.
            if (!p.toString().endsWith(".xml") || macros.isEmpty()) { Files.copy(p, dest, StandardCopyOption.REPLACE_EXISTING); continue; }
            String text = MACRO.matcher(Files.readString(p)).replaceAll("");
            // Up to five rounds handle macros whose values use other macros. If a is @macro/b and
            // b is ?attr/x, round one gives @macro/b and round two gives ?attr/x. An unknown name
            // is put back unchanged, so the text keeps @macro/ and the loop ends only after five
            // rounds.
            for (int round = 0; round < 5 && text.contains("@macro/"); round++) {
                Matcher m = Pattern.compile("@macro/([A-Za-z0-9_.]+)").matcher(text);
                StringBuilder sb = new StringBuilder();
                while (m.find()) m.appendReplacement(sb, Matcher.quoteReplacement(macros.getOrDefault(m.group(1), m.group())));
                m.appendTail(sb);
                text = sb.toString();
            }
            Files.writeString(dest, text);
        }
    }

    /**
     * The archive is reused when every file and directory under res is older than it. Otherwise it
     * is deleted first, so a failed compile leaves nothing for the next run to reuse.
     */
    static Path compile(Path res, String name) throws Exception {
        Path zip = aapt.resolve(name + ".zip");
        if (Files.exists(zip) && newest(res) < Files.getLastModifiedTime(zip).toMillis()) return zip;
        Files.deleteIfExists(zip);
        run(List.of("aapt2", "compile", "--dir", res.toString(), "-o", zip.toString()));
        return zip;
    }

    /**
     * Returns the latest modification time under dir, counting dir itself. A time that cannot be
     * read counts as Long.MAX_VALUE, which makes compile rebuild.
     */
    static long newest(Path dir) throws IOException {
        try (Stream<Path> s = Files.walk(dir)) {
            return s.mapToLong(p -> { try { return Files.getLastModifiedTime(p).toMillis(); } catch (IOException e) { return Long.MAX_VALUE; } }).max().orElse(0);
        }
    }

    // ---- 3: framework-ext.apk ----------------------------------------------------------------------------
    static Path frameworkExt() throws Exception {
        Path apk = aapt.resolve("framework-ext.apk");
        // Built once and then reused for as long as the file exists, whatever android.all.jar
        // points to.
        if (Files.exists(apk)) return apk;
        Map<String, Integer> known = new HashMap<>();
        Map<String, Integer> typeIds = new HashMap<>();
        // Parses the resource dump of framework-res.apk. known maps type/name to its id, and
        // typeIds maps each type to the type byte of its first id; for example, 0x0104abcd gives
        // 0x04. output ignores the exit code, so a failed dump leaves both maps empty.
        Matcher m = Pattern.compile("resource 0x([0-9a-f]{8}) android:([a-z-]+)/(\\S+)").matcher(output(List.of("aapt", "dump", "resources", FRAMEWORK)));
        while (m.find()) {
            // Parsed as a long and then cast, so ids at or above 0x80000000 keep their bit pattern
            // instead of making Integer.parseInt throw.
            int id = (int) Long.parseLong(m.group(1), 16);
            known.put(m.group(2) + "/" + m.group(3), id);
            typeIds.putIfAbsent(m.group(2), (id >> 16) & 0xff);
        }
        // The null parent means classes load only from the android-all jar and the bootstrap
        // loader, never from the build's class path.
        URLClassLoader cl = new URLClassLoader(new URL[]{Paths.get(System.getProperty("android.all.jar")).toUri().toURL()}, null);
        StringBuilder values = new StringBuilder("<resources>\n");
        for (String type : List.of("attr", "color", "dimen", "string", "integer", "bool", "id", "drawable", "style")) {
            Class<?> c;
            try { c = Class.forName("android.R$" + type, false, cl); } catch (ClassNotFoundException e) { continue; }
            Integer typeId = typeIds.get(type);
            for (Field f : c.getFields()) {
                if (f.getType() != int.class || !Modifier.isStatic(f.getModifiers())) continue;
                // R fields spell style dots as underscores, so the field Theme_Foo is looked up
                // and declared as the style Theme.Foo.
                String name = type.equals("style") ? f.getName().replace('_', '.') : f.getName();
                // Entries that framework-res.apk already has are left out, so public.xml holds
                // only the newer ones.
                if (known.containsKey(type + "/" + name)) continue;
                int id = f.getInt(null);
                // A type missing from the dump has no typeId, so all of its fields are dropped as
                // well.
                if (typeId == null || ((id >> 16) & 0xff) != typeId) continue; // staged ids live in other type ids
                // Each new resource gets a public entry that pins the id read from the jar. A
                // placeholder definition follows so the link has a value: black for colors and
                // drawables, zero or false for numbers, and an empty string, style or id
                // otherwise.
                values.append(String.format("  <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>\n", type, name, id));
                values.append(switch (type) {
                    case "attr" -> "  <attr name=\"" + name + "\"/>\n";
                    case "color", "drawable" -> "  <item type=\"" + type + "\" name=\"" + name + "\">#ff000000</item>\n";
                    case "dimen" -> "  <dimen name=\"" + name + "\">0dp</dimen>\n";
                    case "string" -> "  <string name=\"" + name + "\"/>\n";
                    case "integer" -> "  <integer name=\"" + name + "\">0</integer>\n";
                    case "bool" -> "  <bool name=\"" + name + "\">false</bool>\n";
                    case "style" -> "  <style name=\"" + name + "\" parent=\"\"/>\n";
                    default -> "  <item type=\"id\" name=\"" + name + "\"/>\n";
                });
            }
        }
        values.append("</resources>\n");
        Path dir = aapt.resolve("framework-ext");
        Files.createDirectories(dir.resolve("res/values"));
        Files.writeString(dir.resolve("res/values/public.xml"), values.toString());
        // The package is android, the same as framework-res.apk's, so the app link can resolve the
        // new entries as android: resources alongside those of the first -I.
        Files.writeString(dir.resolve("AndroidManifest.xml"), "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\"android\"/>\n");
        Path zip = aapt.resolve("framework-ext-res.zip");
        Files.deleteIfExists(zip);
        run(List.of("aapt2", "compile", "--dir", dir.resolve("res").toString(), "-o", zip.toString()));
        // Linked against framework-res.apk so references in the placeholders resolve. The app link
        // then includes both APKs.
        run(List.of("aapt2", "link", "-o", apk.toString(), "--manifest", dir.resolve("AndroidManifest.xml").toString(),
                "-I", FRAMEWORK, zip.toString()));
        return apk;
    }

    // ---- 4: the app's ids --------------------------------------------------------------------------------
    // type/field -> id, read from the hand-kept R.java.
    static Map<String, Integer> readAppR() throws IOException {
        // The LinkedHashMap keeps R.java's order, and stable-ids.txt and missing.txt follow that
        // order.
        Map<String, Integer> ids = new LinkedHashMap<>();
        String type = null;
        // Parsing is line by line. type is the last nested class header seen, and a field counts
        // only after a header has appeared.
        for (String line : Files.readAllLines(base.resolve("src/main/java/com/privelio/driver/R.java"))) {
            Matcher c = Pattern.compile("static final class (\\w+)").matcher(line);
            if (c.find()) { type = c.group(1); continue; }
            Matcher f = Pattern.compile("static (?:final )?int (\\w+)\\s*=\\s*(0x[0-9a-fA-F]+|\\d+)").matcher(line);
            // styleable is skipped because its arrays and index fields are not resource ids.
            // Values may be hex or decimal; hex goes through a long, so a value above 0x7fffffff
            // wraps into int instead of throwing.
            if (f.find() && type != null && !type.equals("styleable"))
                ids.put(type + "/" + f.group(1), f.group(2).startsWith("0x") ? (int) Long.parseLong(f.group(2).substring(2), 16) : Integer.parseInt(f.group(2)));
        }
        return ids;
    }

    // The resources that src/main/res defines, by type and real name (a style Theme.SuraDriver is R's Theme_SuraDriver).
    static Map<String, String> appResources() throws IOException {
        // Keys are R field names, type/name with dots turned into underscores. Values keep the
        // real name that stable-ids.txt needs.
        Map<String, String> byField = new HashMap<>();
        Path res = base.resolve("src/main/res");
        if (!Files.isDirectory(res)) return byField;
        List<Path> all;
        try (Stream<Path> s = Files.walk(res)) { all = s.filter(Files::isRegularFile).collect(Collectors.toList()); }
        Pattern item = Pattern.compile("<(string|color|dimen|style|plurals|array|string-array|integer-array|attr|bool|integer|item|declare-styleable|drawable|fraction)\\b([^>]*?)\\bname=\"([^\"]+)\"([^>]*)>");
        Pattern id = Pattern.compile("@\\+id/([A-Za-z0-9_]+)|<(?:enum|flag)\\s+name=\"([A-Za-z0-9_]+)\"");
        for (Path p : all) {
            // The directory name up to its first dash gives the type, so drawable-hdpi counts as
            // drawable and values-night as values. The file name up to its first dot gives the
            // name, so ic_car.9.png becomes drawable/ic_car.
            String dir = p.getParent().getFileName().toString().replaceAll("-.*", "");
            String file = p.getFileName().toString().replaceAll("\\..*", "");
            // Non-XML files are still registered by name but have no text to scan.
            String text = p.toString().endsWith(".xml") ? Files.readString(p) : "";
            if (!dir.equals("values")) add(byField, dir, file);
            Matcher m = item.matcher(text);
            while (m.find()) {
                String tag = m.group(1), name = m.group(3), attrs = m.group(2) + m.group(4);
                // The styleable itself gets no key, since readAppR skips styleable. The attr tags
                // nested in it still match and are added.
                if (tag.equals("declare-styleable")) continue;
                if (tag.equals("item")) {
                    Matcher t = Pattern.compile("type=\"(\\w+)\"").matcher(attrs);
                    if (!t.find()) continue; // an item inside a style
                    tag = t.group(1);
                }
                // Outside values only attr tags count as definitions; other tags there are
                // content, not resources.
                if (!dir.equals("values") && !tag.equals("attr")) continue;
                // string-array and integer-array share R's array type.
                if (tag.endsWith("-array")) tag = "array";
                add(byField, tag, name);
            }
            Matcher i = id.matcher(text);
            while (i.find()) add(byField, "id", i.group(1) != null ? i.group(1) : i.group(2));
        }
        return byField;
    }

    /**
     * A key already present is replaced, so a resource defined in several files keeps one entry.
     */
    static void add(Map<String, String> byField, String type, String name) {
        byField.put(type + "/" + name.replace('.', '_'), type + "/" + name);
    }

    static Path writeStableIds(Map<String, Integer> pinned) throws IOException {
        Map<String, String> defined = appResources();
        StringBuilder sb = new StringBuilder();
        List<String> missing = new ArrayList<>();
        // Each pinned field with a matching resource becomes a line of the form
        // package:type/realName = id. A field with no match is listed as missing and left
        // unpinned.
        for (Map.Entry<String, Integer> e : pinned.entrySet()) {
            String real = defined.get(e.getKey());
            if (real == null) { missing.add(e.getKey()); continue; }
            sb.append(String.format("com.privelio.driver:%s = 0x%08x\n", real, e.getValue()));
        }
        if (!missing.isEmpty()) {
            System.out.println("AndroidRes: " + missing.size() + " R.java entries have no resource in src/main/res (listed in target/aapt2/missing.txt)");
            Files.write(aapt.resolve("missing.txt"), missing);
            // Missing entries are only reported unless the system property strict.r is true; in
            // that case the build fails.
            if (Boolean.getBoolean("strict.r")) throw new IllegalStateException("R.java entries without a resource: " + missing);
        }
        Path out = aapt.resolve("stable-ids.txt");
        Files.writeString(out, sb.toString());
        return out;
    }

    // Every pinned id that the link made must equal R.java's; returns "type/name" -> id line of R.txt.
    static Map<String, String> verify(Map<String, Integer> pinned) throws IOException {
        Map<String, String> symbols = new LinkedHashMap<>();
        List<String> drift = new ArrayList<>();
        for (String line : Files.readAllLines(aapt.resolve("R.txt"))) {
            // R.txt lines have the form int type name value or int[] styleable name { ... }.
            // Splitting at most four ways keeps the whole brace list in p[3].
            String[] p = line.split(" ", 4);
            if (p.length < 4) continue;
            // Every symbol is kept, including those R.java does not pin, for writeLibraryR.
            symbols.put(p[1] + "/" + p[2], line);
            Integer want = pinned.get(p[1] + "/" + p[2]);
            // Only int lines are compared. For example, int string title 0x7f0e0002 in R.txt
            // against 0x7f0e0001 in R.java is reported. All drifts are collected before the build
            // fails.
            if (want != null && p[0].equals("int") && (int) Long.parseLong(p[3].substring(2), 16) != want)
                drift.add(p[1] + "/" + p[2] + " is " + p[3] + ", R.java has " + String.format("0x%08x", want));
        }
        if (!drift.isEmpty()) throw new IllegalStateException("resource ids drifted from R.java:\n" + String.join("\n", drift));
        return symbols;
    }

    // ---- 5: library R classes and Robolectric's config ----------------------------------------------------
    static void writeLibraryR(List<Lib> libs, Map<String, String> symbols) throws IOException {
        // Each library's R class lists the symbols from the library's own R.txt, but every value
        // comes from the app's final link, so library code sees the ids the app actually has.
        Path out = target.resolve("generated-sources/r");
        Set<String> done = new HashSet<>();
        for (Lib l : libs) {
            Path rtxt = l.dir.resolve("R.txt");
            // A library needs a package and an R.txt. done keeps only the first library per
            // package in depth order, so a later AAR with the same package writes nothing.
            if (l.pkg == null || !Files.exists(rtxt) || !done.add(l.pkg)) continue;
            // The TreeMap sorts the nested classes by type name, and the fields keep the order of
            // the library's R.txt.
            Map<String, List<String>> byType = new TreeMap<>();
            for (String line : Files.readAllLines(rtxt)) {
                String[] p = line.split(" ", 4);
                if (p.length < 4) continue;
                String fin = symbols.get(p[1] + "/" + p[2]);
                String value;
                // A symbol the final link lacks still gets a field, an empty array or 0. Fields
                // are static but not final, so the compiler cannot inline them as constants.
                if (p[1].equals("styleable") && p[0].equals("int[]")) {
                    value = fin != null ? fin.split(" ", 4)[3] : "{ }";
                    byType.computeIfAbsent(p[1], k -> new ArrayList<>()).add("    public static int[] " + p[2] + " = " + value + ";");
                } else {
                    value = fin != null ? fin.split(" ", 4)[3] : "0";
                    byType.computeIfAbsent(p[1], k -> new ArrayList<>()).add("    public static int " + p[2] + " = " + value + ";");
                }
            }
            StringBuilder sb = new StringBuilder("package " + l.pkg + ";\n\npublic final class R {\n");
            for (Map.Entry<String, List<String>> e : byType.entrySet())
                sb.append("  public static final class ").append(e.getKey()).append(" {\n").append(String.join("\n", e.getValue())).append("\n  }\n");
            sb.append("}\n");
            // One R.java is written per package, under generated-sources/r by package path.
            Path file = out.resolve(l.pkg.replace('.', '/')).resolve("R.java");
            Files.createDirectories(file.getParent());
            Files.writeString(file, sb.toString());
        }
    }

    /**
     * Robolectric loads com/android/tools/test_config.properties from the test class path. The
     * file points it at the linked resources.ap_, the manifest and the app's R package.
     */
    static void writeTestConfig() throws IOException {
        Path dir = target.resolve("test-classes/com/android/tools");
        Files.createDirectories(dir);
        Files.writeString(dir.resolve("test_config.properties"),
                "android_resource_apk=" + target.resolve("resources.ap_") + "\n"
                + "android_merged_manifest=" + base.resolve("src/main/AndroidManifest.xml") + "\n"
                + "android_custom_package=com.privelio.driver\n");
    }

    // ---- processes ------------------------------------------------------------------------------------------
    static void run(List<String> cmd) throws Exception {
        // stderr is merged into stdout, and the output is read to the end before waitFor so a full
        // pipe cannot stall the tool. A non-zero exit throws with the first two words, such as
        // aapt2 link failed:, followed by all output.
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes());
        if (p.waitFor() != 0) throw new IllegalStateException(String.join(" ", cmd.subList(0, 2)) + " failed:\n" + out);
        // Output from a successful run is printed only when it contains no "warn" anywhere, so a
        // single warning hides all of it.
        if (!out.isBlank() && !out.contains("warn")) System.out.print(out);
    }

    /**
     * Works like run, but returns the output whatever the exit code.
     */
    static String output(List<String> cmd) throws Exception {
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes());
        p.waitFor();
        return out;
    }
}

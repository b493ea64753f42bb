/*
 * Prepares the Android dependencies of a Maven build that compiles and runs tests without Gradle
 * or the Android SDK. main parses key=value arguments into the shared opt map. It then jetifies
 * the AARs named for it, unzips their jars into the class directories, unpacks their res folders
 * and rewrites them, and builds an extension framework package. Next it runs aapt once over the
 * app and library resources, then writes one R class per library package from the app's R.txt. The
 * steps must run in this order: the rewrites need every library's macros first, aapt links against
 * android-ext.apk, and the R classes read the R.txt that aapt writes. External commands go through
 * run and runForOutput, which end the JVM with status 1 on failure.
 */
import java.io.*;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * The Android part of a Maven build that has neither Gradle nor the Android SDK.
 * Run by exec-maven-plugin (generate-sources) with the JDK's single-file launcher:
 *   java buildtools/AndroidResources.java key=value ...
 *
 * 1. Puts the classes of every AAR dependency on Maven's class path: the classes.jar (and libs/*.jar)
 *    of each main-scope AAR is unzipped into target/classes, of each test-scope AAR into target/test-classes.
 * 2. Unpacks each AAR's res/ and rewrites the few aapt2-only constructs that Debian's aapt (v1) rejects:
 *    {@code <id name=..>}, {@code <macro>} / {@code @macro/..}, {@code <dimen>30%</dimen>}, a format given
 *    to an android: attr inside a declare-styleable, and {@code @id/x} used above its {@code @+id/x}.
 * 3. Builds a small "android" package (target/android/android-ext.apk) holding the public framework
 *    resources that android-all (API 35) has and Debian's framework-res.apk (API 29) lacks, with their
 *    real public ids (read from android.R in android-all), so that aapt can link AndroidX resources that
 *    name e.g. android:lStar.
 * 4. Runs aapt once: app res first, then the AARs' res as overlays in Maven's dependency order (the first
 *    -S wins a clash) -> the resource apk that Robolectric loads, R.java of the app package and R.txt.
 * 5. Writes an R class for each AAR package, holding the symbols of that AAR's R.txt with the app's ids.
 * Before all that, the AARs named in jetify= (artifact ids) that still name the old support library are
 * rewritten to AndroidX by jetifier-processor, loaded from the jars in jetifierLib=.
 */
public class AndroidResources {

  /**
   * Filled once by main from the command line and read everywhere else through req and
   * getOrDefault; a key given twice keeps its last value.
   */
  static Map<String, String> opt = new HashMap<>();

  public static void main(String[] args) throws Exception {
    for (String a : args) {
      // Splits on the first '=' only, so a value may contain '=' itself: "a=b=c" gives key "a" and
      // value "b=c".
      int eq = a.indexOf('=');
      if (eq < 0) throw new IllegalArgumentException("expected key=value: " + a);
      opt.put(a.substring(0, eq), a.substring(eq + 1));
    }
    // Start time for the elapsed milliseconds printed in the closing summary.
    long t0 = System.currentTimeMillis();
    Path work = Paths.get(req("work"));
    Path classes = Paths.get(req("classes"));
    Path testClasses = Paths.get(req("testClasses"));
    Path genDir = Paths.get(req("genDir"));
    Path apk = Paths.get(req("apk"));
    String aapt = opt.getOrDefault("aapt", "aapt");
    Path frameworkRes = Paths.get(req("frameworkRes"));
    // Checked before any work so a missing package stops the build at once with the install hint.
    if (!Files.isRegularFile(frameworkRes)) {
      fail(frameworkRes + " is missing: apt-get install aapt android-framework-res");
    }

    // The returned list keeps the input order, with each jetified AAR replaced by its copy under
    // work/jetified; that order later fixes overlay precedence and the NN- prefix of each unpacked
    // folder.
    List<Path> aars = jetify(readPathList(req("aars")), work.resolve("jetified"));
    List<Path> testAars = readPathList(opt.getOrDefault("testAars", ""));

    // 1. classes of the AARs onto the class path
    for (Path aar : aars) extractJars(aar, classes);
    for (Path aar : testAars) extractJars(aar, testClasses);

    // 2. resources of the AARs, fixed for aapt v1
    deleteTree(work.resolve("aar"));
    List<Lib> libs = new ArrayList<>();
    // The index becomes the two-digit folder prefix, which keeps folders distinct even when two
    // AARs share a file name.
    for (int i = 0; i < aars.size(); i++) libs.add(unpackLib(aars.get(i), work.resolve("aar"), i));
    // Macros of all libraries are gathered before any rewrite, because a file in one AAR may refer
    // to a macro defined in another.
    Map<String, String> macros = new HashMap<>();
    for (Lib lib : libs) collectMacros(lib.res, macros);
    for (Lib lib : libs) fixResources(lib.res, macros);

    // 3. the framework resources that Debian's framework-res.apk lacks
    Path ext = buildAndroidExt(work, aapt, frameworkRes, Paths.get(req("androidAll")));

    // 4. aapt: resource apk + R.java of the app package
    deleteTree(genDir);
    Files.createDirectories(genDir);
    Files.createDirectories(apk.toAbsolutePath().getParent());
    // -m makes aapt create package directories under -J, --auto-add-overlay lets overlays add
    // resources the base lacks, and --output-text-symbols puts the R.txt read in step 5 into work.
    List<String> cmd = new ArrayList<>(List.of(aapt, "package", "-f", "--auto-add-overlay",
        "-M", req("manifest"),
        "-I", frameworkRes.toString(), "-I", ext.toString(),
        "-m", "-J", genDir.toString(),
        "--output-text-symbols", work.toString(),
        "-F", apk.toString()));
    if (opt.containsKey("minSdk")) cmd.addAll(List.of("--min-sdk-version", opt.get("minSdk")));
    if (opt.containsKey("targetSdk")) cmd.addAll(List.of("--target-sdk-version", opt.get("targetSdk")));
    String assets = opt.getOrDefault("assets", "");
    // -A is added only when the option names an existing directory; an empty or missing path is
    // skipped without error.
    if (!assets.isEmpty() && Files.isDirectory(Paths.get(assets))) cmd.addAll(List.of("-A", assets));
    // res is comma-separated, and entries that are not directories are dropped rather than passed
    // to aapt.
    for (String r : req("res").split(",")) {
      if (Files.isDirectory(Paths.get(r))) cmd.addAll(List.of("-S", r));
    }
    // Libraries whose res folder is empty are not passed as overlays.
    for (Lib lib : libs) {
      if (lib.hasRes()) cmd.addAll(List.of("-S", lib.res.toString()));
    }
    run(cmd);

    // 5. an R class per AAR package, with the app's ids
    Map<String, String> symbols = readSymbols(work.resolve("R.txt"));
    String appPackage = manifestPackage(Files.readString(Paths.get(req("manifest"))));
    // TreeMaps sort packages, types and names, so each generated R file comes out the same on
    // every run; AARs sharing one package merge into a single R class.
    Map<String, TreeMap<String, TreeMap<String, String>>> byPackage = new TreeMap<>();
    int absent = 0;
    for (Lib lib : libs) {
      // Skips libraries with no manifest package, those in the app's own package (aapt already
      // wrote that R.java into genDir), and those without an R.txt.
      if (lib.pkg == null || lib.pkg.equals(appPackage) || !Files.isRegularFile(lib.rTxt)) continue;
      TreeMap<String, TreeMap<String, String>> types = byPackage.computeIfAbsent(lib.pkg, k -> new TreeMap<>());
      for (String line : Files.readAllLines(lib.rTxt)) {
        // A limit of 4 tokens keeps a styleable's "{ 0x.., 0x.. }" together; lines with fewer than
        // three tokens carry no type and name and are skipped.
        String[] p = line.trim().split("\\s+", 4);
        if (p.length < 3) continue;
        // Only the library's type and name are used; its own id is dropped and the app's final id
        // is looked up instead, since merging gives resources new ids.
        String key = p[1] + " " + p[2];
        String value = symbols.get(key);
        if (value == null) { // not in the final resource table: leave it out (reported below)
          absent++;
          continue;
        }
        // Stored with an "int " or "int[] " prefix so writeR can pick the field type; a name
        // repeated in the package overwrites the earlier entry.
        types.computeIfAbsent(p[1], k -> new TreeMap<>()).put(p[2], (p[0].equals("int[]") ? "int[]" : "int") + " " + value);
      }
    }
    int fields = 0, rClasses = 0;
    for (Map.Entry<String, TreeMap<String, TreeMap<String, String>>> e : byPackage.entrySet()) {
      // A package whose symbols were all absent from the table gets no R class at all.
      if (e.getValue().isEmpty()) continue;
      fields += writeR(genDir, e.getKey(), e.getValue());
      rClasses++;
    }
    System.out.printf("[android] %d AARs (%d with res), %d test AARs, %d library R classes (%d fields%s), %d ms%n",
        aars.size(), libs.stream().filter(Lib::hasRes).count(), testAars.size(), rClasses, fields,
        absent == 0 ? "" : ", " + absent + " R.txt symbols not in the resource table", System.currentTimeMillis() - t0);
  }

  // ---------------------------------------------------------------- AAR contents

  static class Lib {
    /**
     * dir is work/aar/NN-name, res and rTxt lie inside it; rTxt may not exist.
     */
    Path dir, res, rTxt;
    /**
     * Stays null when the AAR has no manifest or the manifest has no package attribute.
     */
    String pkg;
    /**
     * True only when res holds at least one entry; a listing error counts as having no resources.
     */
    boolean hasRes() {
      try (Stream<Path> s = Files.list(res)) {
        return s.findAny().isPresent();
      } catch (IOException e) {
        return false;
      }
    }
  }

  /** Unzips classes.jar and libs/*.jar of an AAR into dest (a classes directory). */
  static void extractJars(Path aar, Path dest) throws IOException {
    // The AAR is read as a stream, so nested jars are unpacked without temporary files.
    try (ZipInputStream zin = new ZipInputStream(new BufferedInputStream(Files.newInputStream(aar)))) {
      for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
        String n = e.getName();
        if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
          // a nested zip: read it from the outer stream
          ZipInputStream jar = new ZipInputStream(zin);
          for (ZipEntry c; (c = jar.getNextEntry()) != null; ) {
            String cn = c.getName();
            // Directories are created on demand, and the per-jar manifest and module descriptor
            // are left out of the merged class directory.
            if (c.isDirectory() || cn.equals("META-INF/MANIFEST.MF") || cn.endsWith("module-info.class")) continue;
            // Rejects entry names such as "../x" that would land outside dest.
            Path out = safeResolve(dest, cn);
            Files.createDirectories(out.getParent());
            // Copying from jar stops at the end of the current inner entry, leaving the stream
            // ready for the next one.
            Files.copy(jar, out, StandardCopyOption.REPLACE_EXISTING);
          }
        }
      }
    }
  }

  static Lib unpackLib(Path aar, Path root, int index) throws IOException {
    Lib lib = new Lib();
    // Only a trailing ".aar" is removed: "core.aar" at index 3 gives folder "03-core".
    String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
    lib.dir = root.resolve(String.format("%02d-%s", index, name));
    lib.res = lib.dir.resolve("res");
    lib.rTxt = lib.dir.resolve("R.txt");
    // res is created even for AARs without resources, so later steps can list it without checking
    // that it exists.
    Files.createDirectories(lib.res);
    try (ZipInputStream zin = new ZipInputStream(new BufferedInputStream(Files.newInputStream(aar)))) {
      for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
        String n = e.getName();
        if (e.isDirectory()) continue;
        // Only res/, the manifest and R.txt are needed here; classes were handled by extractJars.
        if (n.startsWith("res/") || n.equals("AndroidManifest.xml") || n.equals("R.txt")) {
          Path out = safeResolve(lib.dir, n);
          Files.createDirectories(out.getParent());
          Files.copy(zin, out, StandardCopyOption.REPLACE_EXISTING);
        }
      }
    }
    Path manifest = lib.dir.resolve("AndroidManifest.xml");
    // The package decides which R class the library's symbols go into in main.
    if (Files.isRegularFile(manifest)) lib.pkg = manifestPackage(Files.readString(manifest));
    return lib;
  }

  // ---------------------------------------------------------------- aapt2 -> aapt v1

  static final Pattern MACRO = Pattern.compile("<macro\\s+name=\"([^\"]+)\"\\s*>(.*?)</macro>\\s*", Pattern.DOTALL);
  static final Pattern MACRO_REF = Pattern.compile("@(?:[\\w.]+:)?macro/([\\w.]+)");
  /**
   * Only the self-closing form matches; group 1 keeps the name attribute with its leading space
   * for reuse in the replacement.
   */
  static final Pattern ID_TAG = Pattern.compile("<id(\\s+name=\"[^\"]+\")\\s*/>");
  /**
   * Text ending in '%' becomes an item: <dimen name="w">30%</dimen> turns into <item name="w"
   * type="dimen">30%</item>.
   */
  static final Pattern FRACTION_DIMEN = Pattern.compile("<dimen(\\s+name=\"[^\"]+\")\\s*>([^<]*%)</dimen>");
  /**
   * Captures the whole opening tag of every attr, whether self-closing or not.
   */
  static final Pattern ATTR_TAG = Pattern.compile("<attr\\b[^>]*>");
  static final Pattern FORMAT = Pattern.compile("\\s+format=\"[^\"]*\"");

  /**
   * Only values folders are searched; a later definition of the same name overwrites an earlier
   * one, and file order is fixed by xmlFiles.
   */
  static void collectMacros(Path res, Map<String, String> macros) throws IOException {
    for (Path f : xmlFiles(res, true)) {
      Matcher m = MACRO.matcher(Files.readString(f));
      while (m.find()) macros.put(m.group(1), m.group(2).trim());
    }
  }

  /**
   * Must run after collectMacros has seen every library, since expandMacro throws on a name it has
   * not collected.
   */
  static void fixResources(Path res, Map<String, String> macros) throws IOException {
    for (Path f : xmlFiles(res, false)) {
      // The parent folder name carries the resource type with its qualifiers, e.g. values-night or
      // layout-land, so startsWith covers all variants.
      String folder = f.getParent().getFileName().toString();
      // The parent folder name is checked, so files in raw-qualified folders are skipped as well.
      if (folder.startsWith("raw")) continue;                        // raw files are not compiled: leave as is
      String s = Files.readString(f, StandardCharsets.UTF_8);
      // s is kept unchanged so the file is written only when some rewrite applied.
      String t = s;
      if (folder.startsWith("values")) {
        t = MACRO.matcher(t).replaceAll("");                         // aapt2 <macro>: inlined below
        t = ID_TAG.matcher(t).replaceAll("<item type=\"id\"$1/>");   // aapt2 <id name=".."/>
        t = FRACTION_DIMEN.matcher(t).replaceAll("<item$1 type=\"dimen\">$2</item>"); // <dimen>30%</dimen>
        // Only android: attrs lose their format: <attr name="android:textSize"
        // format="dimension"/> becomes <attr name="android:textSize"/>, while the library's own
        // attrs keep it.
        t = replaceAll(ATTR_TAG, t, tag ->                           // <attr format=".." name="android:x"/>
            tag.contains("name=\"android:") ? FORMAT.matcher(tag).replaceAll("") : tag);
      } else {
        t = t.replace("\"@id/", "\"@+id/");                         // aapt v1 can't see an id defined further down
      }
      // Expansion runs on values files and other XML alike; the contains check skips the regex for
      // most files.
      if (t.contains("macro/")) t = replaceAll(MACRO_REF, t, ref -> expandMacro(ref, macros, 0));
      if (!t.equals(s)) Files.writeString(f, t, StandardCharsets.UTF_8);
    }
  }

  /**
   * depth counts how many macro-to-macro references have been followed.
   */
  static String expandMacro(String ref, Map<String, String> macros, int depth) {
    Matcher m = MACRO_REF.matcher(ref);
    if (!m.matches()) return ref;
    // When a body is itself exactly one macro reference it is followed, e.g. a = "@macro/b" and b
    // = "text" makes "@macro/a" yield "text"; at depth 10 the body is returned unexpanded.
    String v = macros.get(m.group(1));
    if (v == null) throw new IllegalStateException("undefined macro " + ref);
    // a macro body is raw XML text from values.xml, so it is already escaped
    return depth < 10 && MACRO_REF.matcher(v).matches() ? expandMacro(v, macros, depth + 1) : v;
  }

  interface Fn { String apply(String s); }

  /**
   * Like Matcher.replaceAll with a function; quoteReplacement keeps '$' and '\' in the function's
   * result literal.
   */
  static String replaceAll(Pattern p, String s, Fn fn) {
    Matcher m = p.matcher(s);
    StringBuilder sb = new StringBuilder();
    while (m.find()) m.appendReplacement(sb, Matcher.quoteReplacement(fn.apply(m.group())));
    m.appendTail(sb);
    return sb.toString();
  }

  static List<Path> xmlFiles(Path res, boolean valuesOnly) throws IOException {
    if (!Files.isDirectory(res)) return List.of();
    try (Stream<Path> s = Files.walk(res)) {
      // Sorting gives a fixed file order, which decides which duplicate macro wins; the
      // parent-name check includes qualified folders such as values-v21.
      return s.filter(p -> p.toString().endsWith(".xml"))
          .filter(p -> !valuesOnly || p.getParent().getFileName().toString().startsWith("values"))
          .sorted().collect(Collectors.toList());
    }
  }

  // ---------------------------------------------------------------- framework resources newer than API 29

  static Path buildAndroidExt(Path work, String aapt, Path frameworkRes, Path androidAll) throws Exception {
    Path dir = work.resolve("android-ext");
    Path apk = work.resolve("android-ext.apk");
    Path stamp = work.resolve("android-ext.stamp");
    // The apk is reused only while the stamp holds this exact key; a different android-all path,
    // framework-res path or framework-res size rebuilds it.
    String key = androidAll.toAbsolutePath() + "|" + frameworkRes.toAbsolutePath() + "|" + Files.size(frameworkRes);
    if (Files.isRegularFile(apk) && Files.isRegularFile(stamp) && Files.readString(stamp).equals(key)) return apk;

    // names (type/name) and type ids that framework-res.apk already has
    String dump = runForOutput(List.of(aapt, "dump", "resources", frameworkRes.toString()));
    Set<String> known = new HashSet<>();
    Map<String, Integer> typeIds = new HashMap<>();
    // Group 1 is the id in hex, group 2 the type, group 3 the name.
    Matcher m = Pattern.compile("spec resource 0x([0-9a-f]{8}) android:([\\w^-]+)/([^:]+):").matcher(dump);
    while (m.find()) {
      known.add(m.group(2) + "/" + m.group(3));
      // The type id is bits 16 to 23: 0x01040003 gives (0x01040003 >> 16) & 0xff = 0x04.
      typeIds.put(m.group(2), (Integer.parseUnsignedInt(m.group(1), 16) >> 16) & 0xff);
    }
    StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
    int n = 0;
    // A null parent means android.R is loaded only from the android-all jar, and initialize=false
    // keeps its static initializers from running.
    try (URLClassLoader cl = new URLClassLoader(new URL[] {androidAll.toUri().toURL()}, null)) {
      // The public nested classes of android.R are one per resource type: attr, color, style and
      // so on.
      Class<?>[] types = Class.forName("android.R", false, cl).getClasses();
      // Reflection order is not specified, so names are sorted to keep public.xml the same between
      // runs.
      Arrays.sort(types, Comparator.comparing(Class::getSimpleName));
      for (Class<?> c : types) {
        String type = c.getSimpleName();
        // styleable holds arrays and indexes rather than resource ids, so it has nothing to
        // declare.
        if (type.equals("styleable")) continue;
        Field[] fs = c.getFields();
        Arrays.sort(fs, Comparator.comparing(Field::getName));
        for (Field f : fs) {
          if (f.getType() != int.class || !Modifier.isStatic(f.getModifiers())) continue;
          // style field names use '_' where resource names use '.', so Theme_Material is matched
          // and declared as Theme.Material.
          String name = type.equals("style") ? f.getName().replace('_', '.') : f.getName();
          if (known.contains(type + "/" + name)) continue;
          int id = f.getInt(null);
          Integer typeId = typeIds.get(type);
          // Types that framework-res does not contain have no entry in typeIds and are declared
          // with whatever type id android-all gives them.
          if (typeId != null && ((id >> 16) & 0xff) != typeId) continue; // staged ids (0x01b7....): skip
          String def;
          // Each entry gets a placeholder value of its type; linking needs only the name and its
          // id.
          switch (type) {
            case "attr": def = "<attr name=\"" + name + "\"/>"; break;
            case "color": def = "<color name=\"" + name + "\">#00000000</color>"; break;
            case "dimen": def = "<dimen name=\"" + name + "\">0dp</dimen>"; break;
            case "string": def = "<string name=\"" + name + "\"></string>"; break;
            case "style": def = "<style name=\"" + name + "\"/>"; break;
            case "integer": def = "<integer name=\"" + name + "\">0</integer>"; break;
            case "bool": def = "<bool name=\"" + name + "\">false</bool>"; break;
            case "id": def = "<item type=\"id\" name=\"" + name + "\"/>"; break;
            case "array": def = "<array name=\"" + name + "\"/>"; break;
            default: def = "<item type=\"" + type + "\" name=\"" + name + "\">@null</item>";
          }
          sb.append("  ").append(def).append('\n');
          // The <public> tag pins each entry to android-all's id, so references compile to the
          // same ids as the real framework.
          sb.append(String.format("  <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>%n", type, name, id));
          n++;
        }
      }
    }
    sb.append("</resources>\n");
    deleteTree(dir);
    Files.createDirectories(dir.resolve("res/values"));
    Files.writeString(dir.resolve("res/values/public.xml"), sb.toString());
    Files.writeString(dir.resolve("AndroidManifest.xml"),
        "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\"android\"/>\n");
    // -x: package id 0x01, like the framework itself
    run(List.of(aapt, "package", "-f", "-x", "-M", dir.resolve("AndroidManifest.xml").toString(),
        "-S", dir.resolve("res").toString(), "-F", apk.toString()));
    // Written only after aapt succeeded, since run exits on failure, so a failed build is retried
    // on the next run.
    Files.writeString(stamp, key);
    System.out.println("[android] android-ext.apk: " + n + " framework resources newer than " + frameworkRes.getFileName());
    return apk;
  }

  // ---------------------------------------------------------------- R classes

  /** R.txt of aapt: "int type name 0x7f.." and "int[] styleable Name { 0x.., 0x.. }" -> "type name" -> value */
  static Map<String, String> readSymbols(Path rTxt) throws IOException {
    // Lines with fewer than four tokens are ignored; the value keeps the rest verbatim, so "int[]
    // styleable Foo { 0x7f010001, 0x7f010002 }" maps "styleable Foo" to "{ 0x7f010001, 0x7f010002
    // }".
    Map<String, String> map = new HashMap<>();
    for (String line : Files.readAllLines(rTxt)) {
      String[] p = line.trim().split("\\s+", 4);
      if (p.length == 4) map.put(p[1] + " " + p[2], p[3]);
    }
    return map;
  }

  /**
   * Each key of types becomes a nested class; the return value counts the fields written.
   */
  static int writeR(Path genDir, String pkg, Map<String, TreeMap<String, String>> types) throws IOException {
    StringBuilder sb = new StringBuilder();
    sb.append("/* Generated by buildtools/AndroidResources.java from the AAR's R.txt and the app's ids. */\n");
    sb.append("package ").append(pkg).append(";\n\npublic final class R {\n");
    int n = 0;
    for (Map.Entry<String, TreeMap<String, String>> t : types.entrySet()) {
      sb.append("  public static final class ").append(t.getKey()).append(" {\n");
      for (Map.Entry<String, String> f : t.getValue().entrySet()) {
        String v = f.getValue();
        // The prefixes set in main are stripped by length ("int[] " is 6 characters, "int " is 4),
        // so "int[] { 0x1, 0x2 }" becomes the field initializer "{ 0x1, 0x2 }".
        if (v.startsWith("int[] ")) {
          sb.append("    public static final int[] ").append(f.getKey()).append(" = ").append(v.substring(6)).append(";\n");
        } else {
          sb.append("    public static final int ").append(f.getKey()).append(" = ").append(v.substring(4)).append(";\n");
        }
        n++;
      }
      sb.append("  }\n");
    }
    sb.append("}\n");
    // Package com.example.lib goes to genDir/com/example/lib/R.java.
    Path out = genDir.resolve(pkg.replace('.', '/')).resolve("R.java");
    Files.createDirectories(out.getParent());
    Files.writeString(out, sb.toString());
    return n;
  }

  // ---------------------------------------------------------------- helpers

  static String manifestPackage(String manifestXml) {
    // Takes the first package attribute inside the manifest start tag, which may span lines thanks
    // to DOTALL; returns null when there is none.
    Matcher m = Pattern.compile("<manifest\\b[^>]*?\\bpackage\\s*=\\s*\"([^\"]+)\"", Pattern.DOTALL).matcher(manifestXml);
    return m.find() ? m.group(1) : null;
  }

  static List<Path> jetify(List<Path> aars, Path out) throws Exception {
    // Artifact ids come from the comma-separated jetify option.
    Set<String> names = new HashSet<>(Arrays.asList(opt.getOrDefault("jetify", "").split(",")));
    List<Path> result = new ArrayList<>();
    Set<Object> mappings = null;
    Class<?> mappingClass = null;
    Object processor = null;
    for (Path aar : aars) {
      // The artifact id is read from the grandparent directory, so the AAR path must end in
      // artifact/version/file.aar.
      String artifact = aar.getParent().getParent().getFileName().toString();
      if (!names.contains(artifact)) {
        result.add(aar);
        continue;
      }
      // Jetifier is loaded only when the first listed AAR is met, so builds that jetify nothing
      // never need jetifierLib.
      if (processor == null) {
        List<URL> urls = new ArrayList<>();
        try (Stream<Path> jars = Files.list(Paths.get(req("jetifierLib")))) {
          for (Path jar : (Iterable<Path>) jars::iterator) urls.add(jar.toUri().toURL());
        }
        // The platform loader as parent keeps jetifier's classes apart from the application class
        // path.
        ClassLoader loader = new URLClassLoader(urls.toArray(new URL[0]), ClassLoader.getPlatformClassLoader());
        Object parser = loader.loadClass("com.android.tools.build.jetifier.core.config.ConfigParser").getField("INSTANCE").get(null);
        Object config = parser.getClass().getMethod("loadDefaultConfig").invoke(parser);
        Class<?> processorClass = loader.loadClass("com.android.tools.build.jetifier.processor.Processor");
        Class<?> companionClass = loader.loadClass("com.android.tools.build.jetifier.processor.Processor$Companion");
        // Mask 126 sets bits 1 to 6, marking the five booleans and the String as defaulted while
        // bit 0, the config, is taken from the argument.
        Class<?> configClass = loader.loadClass("com.android.tools.build.jetifier.core.config.Config");
        // every argument but the config at its default (mask 126)
        processor = companionClass.getMethod("createProcessor3$default", companionClass, configClass, boolean.class,
            boolean.class, boolean.class, boolean.class, boolean.class, String.class, int.class, Object.class)
            .invoke(null, processorClass.getField("Companion").get(null), config, false, false, false, false, false, null, 126, null);
        mappingClass = loader.loadClass("com.android.tools.build.jetifier.processor.FileMapping");
        // Insertion order keeps the mappings in dependency order.
        mappings = new LinkedHashSet<>();
        // The output folder is emptied once, before the first mapping, so no earlier run's outputs
        // remain.
        deleteTree(out);
        Files.createDirectories(out);
      }
      Path to = out.resolve(aar.getFileName());
      mappings.add(mappingClass.getConstructor(File.class, File.class).newInstance(aar.toFile(), to.toFile()));
      // Keeps this AAR's position in the list with the path jetifier will write, which exists only
      // after transform runs.
      result.add(to);
    }
    if (processor != null) {
      // One transform call handles all mappings after the loop.
      processor.getClass().getMethod("transform", Set.class, boolean.class).invoke(processor, mappings, true);
    }
    return result;
  }

  /**
   * Reads one file of entries joined by the platform path separator (':' on Linux); a missing or
   * empty file yields an empty list, and blank entries are skipped.
   */
  static List<Path> readPathList(String listFile) throws IOException {
    if (listFile.isEmpty() || !Files.isRegularFile(Paths.get(listFile))) return List.of();
    String s = Files.readString(Paths.get(listFile)).trim();
    if (s.isEmpty()) return List.of();
    List<Path> out = new ArrayList<>();
    for (String p : s.split(Pattern.quote(File.pathSeparator))) if (!p.isBlank()) out.add(Paths.get(p.trim()));
    return out;
  }

  static Path safeResolve(Path dir, String entry) {
    Path p = dir.resolve(entry).normalize();
    // normalize removes "..", so an entry like "../../x" resolves outside dir and is rejected.
    if (!p.startsWith(dir.normalize())) throw new IllegalStateException("bad zip entry " + entry);
    return p;
  }

  static void deleteTree(Path p) throws IOException {
    if (!Files.exists(p)) return;
    try (Stream<Path> s = Files.walk(p)) {
      // Reverse order puts children before their parents, so each directory is empty when it is
      // deleted.
      for (Path q : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(q);
    }
  }

  /**
   * aapt warns each time it looks past framework-res.apk's entry counts into android-ext.apk (ids 0x01...):
   * harmless, so drop those lines.
   */
  static final Pattern NOISE = Pattern.compile(
      ".*(ResourceType W .*(entry count inconsistent|is beyond type entryCount|is larger than entry count)"
          + "|warning: Package not found for resource #01).*");

  /**
   * fail ends the JVM, so the null return is never used.
   */
  static Process start(ProcessBuilder pb) {
    try {
      return pb.start();
    } catch (IOException e) {
      fail("cannot run " + pb.command().get(0) + " (" + e.getMessage() + "): apt-get install aapt android-framework-res");
      return null;
    }
  }

  static void run(List<String> cmd) throws Exception {
    // Merging stderr into stdout lets both pass through the NOISE filter.
    Process p = start(new ProcessBuilder(cmd).redirectErrorStream(true));
    List<String> out = new ArrayList<>();
    try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream(), StandardCharsets.UTF_8))) {
      // Output is read to the end before waitFor so a full pipe cannot stall the process; the kept
      // lines are printed only after it exits.
      for (String l; (l = r.readLine()) != null; ) if (!NOISE.matcher(l).matches()) out.add(l);
    }
    int rc = p.waitFor();
    out.forEach(System.out::println);
    if (rc != 0) fail("command failed (" + rc + "): " + String.join(" ", cmd));
  }

  static String runForOutput(List<String> cmd) throws Exception {
    // stderr goes straight to the console, while stdout is captured whole before waitFor.
    Process p = start(new ProcessBuilder(cmd).redirectError(ProcessBuilder.Redirect.INHERIT));
    String s = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    if (p.waitFor() != 0) fail("command failed: " + String.join(" ", cmd));
    return s;
  }

  static String req(String k) {
    String v = opt.get(k);
    if (v == null) throw new IllegalArgumentException("missing argument " + k + "=...");
    return v;
  }

  /**
   * Exiting with status 1 makes the exec step, and so the build, fail; code after a call to fail
   * never runs.
   */
  static void fail(String msg) {
    System.err.println("[android] ERROR: " + msg);
    System.exit(1);
  }
}

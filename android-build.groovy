// Run by gmavenplus-plugin (goal execute, phase generate-sources); gmavenplus binds project, session, log.
// 1. Unzips every resolved AAR to target/aar/<group>-<artifact>-<version>/ and puts its classes.jar on
//    Maven's class paths by editing the resolved Artifact (file -> classes.jar, handler -> "added to class
//    path"); the scope is kept, so test-scope AARs (androidx.test:monitor, ...) reach the tests only.
// 2. Rewrites three aapt2-only idioms that aapt v1 rejects in each unzipped AAR's res and in a copy of the app's.
// 3. Runs aapt v1 against framework-res.apk: R.java for the app package and for every AAR package whose
//    classes read their own R (target/generated-sources/aapt, added as a source root) and
//    target/aapt/resources.ap_.
// 4. Writes target/test-classes/com/android/tools/test_config.properties for Robolectric (binary resources).
// 5. Copies src/main/java less the files named in the pom's android.excludes to target/src-main, the source
//    root that kotlinc and javac read (kotlin-maven-plugin has no excludes of its own).
import org.apache.maven.artifact.handler.DefaultArtifactHandler
import java.util.zip.ZipFile
import java.nio.file.Files

def prop = { String k, String d -> session.userProperties.getProperty(k) ?: project.properties.getProperty(k) ?: d }
File base = project.basedir
File target = new File(project.build.directory)
File work = new File(target, 'aapt')
File aarRoot = new File(target, 'aar')
File genDir = new File(target, 'generated-sources/aapt')
File apk = new File(work, 'resources.ap_')
File srcManifest = new File(base, prop('android.manifest', 'src/main/AndroidManifest.xml'))
File srcRes = new File(base, prop('android.res', 'src/main/res'))
File assets = new File(base, prop('android.assets', 'src/main/assets'))
String aapt = prop('android.aapt', 'aapt')
String frameworkRes = prop('android.frameworkRes', '/usr/share/android-framework-res/framework-res.apk')

def packageOf = { File m -> (m.getText('UTF-8') =~ /<manifest\b[^>]*?\bpackage\s*=\s*"([^"]+)"/).with { it.find() ? it.group(1) : null } }

def unzip = { File zip, File dest ->
    new ZipFile(zip).withCloseable { zf ->
        for (e in zf.entries()) {
            File out = new File(dest, e.name)
            if (!out.canonicalPath.startsWith(dest.canonicalPath)) throw new IllegalStateException("bad entry ${e.name} in ${zip}")
            if (e.directory) { out.mkdirs(); continue }
            out.parentFile.mkdirs()
            out.withOutputStream { os -> zf.getInputStream(e).withCloseable { is -> os << is } }
        }
    }
}

// aapt2 accepts these, aapt v1 does not; each rewrite keeps the meaning.
def normaliseRes = { File resDir ->
    resDir.eachFileRecurse { File f ->
        if (!f.name.endsWith('.xml')) return
        String s = f.getText('UTF-8'), t = s
        if (f.parentFile.name.startsWith('values')) {
            // <id name="x"/> -> <item type="id" name="x"/>            (aapt: "Found tag id where item is expected")
            t = t.replaceAll(/<id\s+name="([^"]+)"\s*\/>/, '<item type="id" name="$1"/>')
            // <attr format=".." name="android:x"/> in a declare-styleable -> no format
            //                                                            (aapt: "Attribute "android:x" has already been defined")
            t = t.replaceAll(/(<attr\b[^>]*?)\s+format="[^"]*"([^>]*?\bname="android:[^"]*")/, '$1$2')
            t = t.replaceAll(/(<attr\b[^>]*?\bname="android:[^"]*")\s+format="[^"]*"/, '$1')
        } else {
            // "@id/x" used before the "@+id/x" that declares it -> "@+id/x" (aapt: "No resource found that matches the given name")
            t = t.replaceAll(/="@id\//, '="@+id/')
        }
        if (t != s) f.setText(t, 'UTF-8')
    }
}

// Which of `pkgs` have an R that some class in the jar reads (R is stripped from classes.jar, the references stay)
def readsR = { File jar, Collection<String> pkgs ->
    List<String> paths = pkgs.collect { it.replace('.', '/') }
    Set<String> hit = new HashSet<>()
    new ZipFile(jar).withCloseable { zf ->
        for (e in zf.entries()) {
            if (!e.name.endsWith('.class')) continue
            String s = new String(zf.getInputStream(e).withCloseable { it.bytes }, 'ISO-8859-1')
            for (int i = s.indexOf('/R$'); i >= 0; i = s.indexOf('/R$', i + 3))
                for (String p : paths) if (i >= p.length() && s.regionMatches(i - p.length(), p, 0, p.length())) hit << p.replace('/', '.')
        }
    }
    hit
}

// --- the app's manifest: AGP-era manifests may lack package= and <uses-sdk>; aapt v1 and Robolectric need them
work.deleteDir(); work.mkdirs()
String manifestText = srcManifest.getText('UTF-8')
String appPackage = packageOf(srcManifest) ?: prop('android.namespace', null)
if (!appPackage) throw new IllegalStateException("no package= in ${srcManifest} and no android.namespace property")
if (!packageOf(srcManifest)) manifestText = manifestText.replaceFirst(/<manifest\b/, "<manifest package=\"${appPackage}\"")
if (!(manifestText =~ /<uses-sdk\b/).find())
    manifestText = manifestText.replaceFirst(/(<manifest\b[^>]*>)/, "\$1\n    <uses-sdk android:minSdkVersion=\"${prop('android.minSdk', '21')}\" android:targetSdkVersion=\"${prop('android.targetSdk', '29')}\"/>")
File manifest = new File(work, 'AndroidManifest.xml')
manifest.setText(manifestText, 'UTF-8')

// --- AARs
def asClassesJar = new DefaultArtifactHandler('aar')
asClassesJar.addedToClasspath = true
asClassesJar.extension = 'jar'
asClassesJar.language = 'java'

List<File> resDirs = []
Set<String> aarPackages = new LinkedHashSet<>()
List<File> jars = []
project.artifacts.findAll { it.type == 'aar' }.each { a ->
    File dir = new File(aarRoot, "${a.groupId}-${a.artifactId}-${a.version}")
    File done = new File(dir, '.unpacked')
    if (!done.isFile()) {
        dir.deleteDir()
        unzip(a.file, dir)
        if (new File(dir, 'res').isDirectory()) normaliseRes(new File(dir, 'res'))
        done.text = a.file.path
    }
    File classes = new File(dir, 'classes.jar')
    if (classes.isFile()) {
        a.file = classes
        a.artifactHandler = asClassesJar
    }
    String[] libJars = new File(dir, 'libs').list()
    if (libJars) log.warn("${a}: jars in its libs/ are not on the class path: ${libJars}")
    if (a.scope == 'test') return                      // test-only AARs: classes only, no resources
    File res = new File(dir, 'res')
    if (res.isDirectory() && res.list().length > 0) resDirs << res
    String pkg = packageOf(new File(dir, 'AndroidManifest.xml'))
    if (pkg && pkg != appPackage) aarPackages << pkg
    if (classes.isFile()) jars << classes
}
Set<String> rRead = new HashSet<>()
jars.each { rRead.addAll(readsR(it, aarPackages)) }
Set<String> libPackages = aarPackages.findAll { rRead.contains(it) } as LinkedHashSet
libPackages.addAll(prop('android.extraRPackages', '').tokenize(':, '))   // more R packages the app's own code reads

// --- aapt (v1): the app's res first (the first -S wins), then the AARs' res in Maven's resolution order
// (a normalised copy of src/main/res: aapt's messages name target/aapt/res/..., the same relative path)
File appRes = new File(work, 'res')
if (srcRes.isDirectory()) {
    srcRes.eachFileRecurse { File f ->
        File to = new File(appRes, srcRes.toPath().relativize(f.toPath()).toString())
        if (f.isDirectory()) to.mkdirs() else { to.parentFile.mkdirs(); to.bytes = f.bytes }
    }
    normaliseRes(appRes)
}
genDir.deleteDir(); genDir.mkdirs()
List<String> cmd = [aapt, 'package', '-f', '-m', '--auto-add-overlay',
                    '-M', manifest.path, '-I', frameworkRes, '-J', genDir.path, '-F', apk.path]
if (libPackages) cmd += ['--extra-packages', libPackages.join(':')]
if (assets.isDirectory()) cmd += ['-A', assets.path]
([appRes] + resDirs).findAll { it.isDirectory() }.each { cmd += ['-S', it.path] }
log.debug(cmd.join(' '))
Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start()
String out = p.inputStream.getText('UTF-8')
if (p.waitFor() != 0) throw new IllegalStateException("aapt failed:\n${out}\ncommand: ${cmd.join(' ')}")
if (out.trim()) log.debug(out)
project.addCompileSourceRoot(genDir.path)

// --- Robolectric reads this from the test class path (binary resources mode)
File cfg = new File(target, 'test-classes/com/android/tools/test_config.properties')
cfg.parentFile.mkdirs()
cfg.setText("""android_merged_manifest=${manifest.canonicalPath}
android_resource_apk=${apk.canonicalPath}
android_custom_package=${appPackage}
""", 'ISO-8859-1')
log.info("aapt: R for ${appPackage} + ${libPackages.size()} AAR packages, res of ${resDirs.size()} AARs -> ${apk.name}, test_config.properties")

// --- sources: src/main/java less android.excludes (paths under src/main/java, one a line)
File srcMain = new File(base, 'src/main/java')
File srcCopy = new File(target, 'src-main')
Set<String> excluded = prop('android.excludes', '').readLines()*.trim().findAll { it && !it.startsWith('#') } as Set
srcCopy.deleteDir()
srcMain.eachFileRecurse { File f ->
    if (f.isDirectory()) return
    String rel = srcMain.toPath().relativize(f.toPath()).toString().replace(File.separatorChar, '/' as char)
    if (excluded.contains(rel)) return
    File to = new File(srcCopy, rel)
    to.parentFile.mkdirs()
    Files.copy(f.toPath(), to.toPath())
}
project.compileSourceRoots.remove(srcMain.path)
project.compileSourceRoots.remove(srcMain.absolutePath)
project.addCompileSourceRoot(srcCopy.path)

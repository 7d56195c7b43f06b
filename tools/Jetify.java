/*
 * Rewrites a jar so that its classes refer to androidx and Material classes instead of the old
 * support-library ones. Each entry of the input is read in order. Class files go through ASM with
 * a name remapper built on MAP before they are written out, and every other entry is copied
 * unchanged under the same name.
 */
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.commons.ClassRemapper;
import org.objectweb.asm.commons.Remapper;

/**
 * Points an AAR's classes that were built on the old support library at the androidx classes (what Jetifier
 * does in an Android build): java -cp <asm, asm-commons> tools/Jetify.java in.jar out.jar
 */
public class Jetify {
    /**
     * Pairs are tried top to bottom and the first match wins, so a class prefix must come before
     * any package prefix it falls under: android/support/v4/view/ViewPager$OnPageChangeListener
     * hits the ViewPager row and becomes androidx/viewpager/widget/ViewPager$OnPageChangeListener,
     * while android/support/v4/view/ViewCompat falls through to the next row and becomes
     * androidx/core/view/ViewCompat.
     */
    static final String[][] MAP = {
        {"android/support/annotation/", "androidx/annotation/"},
        {"android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager"},
        {"android/support/v4/view/", "androidx/core/view/"},
        {"android/support/v4/widget/NestedScrollView", "androidx/core/widget/NestedScrollView"},
        {"android/support/v4/content/", "androidx/core/content/"},
        {"android/support/v4/app/Fragment", "androidx/fragment/app/Fragment"},
        {"android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView"},
        {"android/support/design/widget/AppBarLayout", "com/google/android/material/appbar/AppBarLayout"},
        {"android/support/design/widget/CoordinatorLayout", "androidx/coordinatorlayout/widget/CoordinatorLayout"},
    };

    public static void main(String[] args) throws Exception {
        Remapper remapper = new Remapper() {
            @Override
            public String map(String name) {
                for (String[] pair : MAP) {
                    // The match is a plain string prefix, so
                    // android/support/v4/app/FragmentActivity also takes the Fragment row and
                    // becomes androidx/fragment/app/FragmentActivity; a name matching no row comes
                    // back unchanged.
                    if (name.startsWith(pair[0])) return pair[1] + name.substring(pair[0].length());
                }
                return name;
            }
        };
        // Closing the output stream at the end of this block writes the archive's central
        // directory, so out.jar is complete only once the block exits.
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(args[0]));
             ZipOutputStream out = new ZipOutputStream(new FileOutputStream(args[1]))) {
            for (ZipEntry entry; (entry = in.getNextEntry()) != null; ) {
                // ZipInputStream reports end of stream at the end of the current entry, so
                // readAllBytes returns exactly this entry's contents.
                byte[] bytes = in.readAllBytes();
                if (entry.getName().endsWith(".class")) {
                    // Flags of 0 carry the input's stack sizes and stack map frames through with
                    // their type names remapped. Recomputing them instead would need the
                    // referenced classes to be loadable.
                    ClassWriter writer = new ClassWriter(0);
                    new ClassReader(bytes).accept(new ClassRemapper(writer, remapper), 0);
                    bytes = writer.toByteArray();
                }
                // The new entry carries only the name, so default compression is used and the
                // input entry's other metadata is dropped. putNextEntry also closes the previous
                // entry.
                out.putNextEntry(new ZipEntry(entry.getName()));
                out.write(bytes);
            }
        }
    }
}

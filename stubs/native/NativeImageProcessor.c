/* Stand-in for the photo-filter library's native image processor. EditImageStatusActivity loads
 * "NativeImageProcessor" in a static block; the filters in stubs/java do their work in Java, so this
 * library only has to load. */
int native_image_processor_placeholder(void) { return 0; }

package com.adobe.bauhaus.metadata.internal.handler;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Representation of a manifest.
 */
public class Manifest {

    /**
     * Manifest items
     */
    private Set manifests = new HashSet();

    /**
     * Add item.
     * @param item ManifestItem
     */
    void addManifestItem(ManifestItem item) {
        // The set uses identity equality because ManifestItem does not override equals. Items are
        // never merged, and the order of iteration is not defined.
        manifests.add(item);
    }

    /**
     * Get manifest items.
     * @return ManifestItem[] items
     */
    public ManifestItem[] getManifestItems() {
        // The result is a new array, so callers can change it without affecting the manifest. An
        // empty manifest returns a zero-length array.
        return (ManifestItem[]) manifests.toArray(new ManifestItem[manifests
                .size()]);
    }

    /**
     * An item within a manifest.
     */
    public class ManifestItem {

        /**
         * Link form
         */
        private String linkForm;

        /**
         * Resource ref
         */
        private ResourceRef resourceRef;

        /**
         * Embedded locations
         */
        private List embeddedLocations = new ArrayList();

        /**
         * Metadata location
         */
        private DataLocation metadataLocation;

        /**
         * Signature
         */
        private Signature signature;

        /**
         * Get link form.
         * @return Link form
         */
        public String getLinkForm() {
            // The getters may return null for any field the parser did not set.
            return linkForm;
        }

        /**
         * Get resource ref.
         * @return Resource ref
         */
        public ResourceRef getResourceRef() {
            return resourceRef;
        }

        /**
         * Add embedded location.
         * @param embeddedLocation DataLocation
         */
        void addEmbeddedLocation(DataLocation embeddedLocation) {
            // Embedded locations keep the order in which they were added.
            embeddedLocations.add(embeddedLocation);
        }

        /**
         * Get embedded locations.
         * @return DataLocation[] locations
         */
        public DataLocation[] getEmbeddedLocations() {
            // A new array is returned on every call, and the list starts empty.
            return (DataLocation[]) embeddedLocations
                    .toArray(new DataLocation[embeddedLocations.size()]);
        }

        /**
         * Get metadata location.
         * @return MetadataLocation
         */
        public DataLocation getMetadataLocation() {
            return metadataLocation;
        }

        /**
         * Get signature.
         * @return Signature
         */
        public Signature getSignature() {
            return signature;
        }

        /**
         * Set linkform.
         * @param linkForm
         */
        void setLinkForm(String linkForm) {
            // The setters have package-private access, so only handlers in this package fill in a
            // ManifestItem.
            this.linkForm = linkForm;
        }

        /**
         * Set resource ref.
         * @param resourceRef ResourceRef
         */
        void setResourceRef(ResourceRef resourceRef) {
            this.resourceRef = resourceRef;
        }

        /**
         * Set metadata location.
         * @param metadataLocation MetadataLocation
         */
        void setMetadataLocation(DataLocation metadataLocation) {
            this.metadataLocation = metadataLocation;
        }

        /**
         * Set signature.
         * @param signature Signature
         */
        void setSignature(Signature signature) {
            this.signature = signature;
        }
    }

    /**
     * Resource reference
     */
    public class ResourceRef {

        /**
         * Instance id
         */
        private String instanceID;

        /**
         * Document id
         */
        private String documentID;

        /**
         * Version id
         */
        private String versionID;

        /**
         * Rendition class
         */
        private String renditionClass;

        /**
         * Rendition params
         */
        private String renditionParams;

        /**
         * Manager
         */
        private String manager;

        /**
         * Manager variant
         */
        private String managerVariant;

        /**
         * Manage to
         */
        private String manageTo;

        /**
         * Manage UI
         */
        private String manageUI;

        /**
         * Get document id.
         * @return Document id
         */
        public String getDocumentID() {
            // Fields stay null unless the matching setter was called. In the shown
            // ManifestHandler, only instanceID and documentID are ever set.
            return documentID;
        }

        /**
         * Get instance id.
         * @return Instance id
         */
        public String getInstanceID() {
            return instanceID;
        }

        /**
         * Get manager.
         * @return Manager
         */
        public String getManager() {
            return manager;
        }

        /**
         * Get manager variant.
         * @return Manager variant
         */
        public String getManagerVariant() {
            return managerVariant;
        }

        /**
         * Get manageTo.
         * @return Manage to
         */
        public String getManageTo() {
            return manageTo;
        }

        /**
         * Get manageUI.
         * @return Manage UI
         */
        public String getManageUI() {
            return manageUI;
        }

        /**
         * Get rendition class.
         * @return Rendition class
         */
        public String getRenditionClass() {
            return renditionClass;
        }

        /**
         * Get rendition params.
         * @return Rendition params
         */
        public String getRenditionParams() {
            return renditionParams;
        }

        /**
         * Get version id.
         * @return Version id
         */
        public String getVersionID() {
            return versionID;
        }

        /**
         * Set document id.
         * @param documentID New document id
         */
        void setDocumentID(String documentID) {
            // The setters are package-private and are filled in by ManifestHandler during parsing.
            this.documentID = documentID;
        }

        /**
         * Set instance id.
         * @param instanceID New instance id
         */
        void setInstanceID(String instanceID) {
            this.instanceID = instanceID;
        }

        /**
         * Set manager.
         * @param manager New manager
         */
        void setManager(String manager) {
            this.manager = manager;
        }

        /**
         * Set manager variant.
         * @param managerVariant New manager variant
         */
        void setManagerVariant(String managerVariant) {
            this.managerVariant = managerVariant;
        }

        /**
         * Set manage to.
         * @param manageTo New manage to
         */
        void setManageTo(String manageTo) {
            this.manageTo = manageTo;
        }

        /**
         * Set manage UI.
         * @param manageUI New manage UI
         */
        void setManageUI(String manageUI) {
            this.manageUI = manageUI;
        }

        /**
         * Set rendition class.
         * @param renditionClass Rendition class
         */
        void setRenditionClass(String renditionClass) {
            this.renditionClass = renditionClass;
        }

        /**
         * Set rendition params.
         * @param renditionParams Rendition params
         */
        void setRenditionParams(String renditionParams) {
            this.renditionParams = renditionParams;
        }

        /**
         * Set version id.
         * @param versionID New version id
         */
        void setVersionID(String versionID) {
            this.versionID = versionID;
        }
    }

    /**
     * Datalocation
     */
    public class DataLocation {

        /**
         * Length
         */
        private int length;

        /**
         * Offset
         */
        private int offset;

        /**
         * Get length.
         * @return Length
         */
        public int getLength() {
            // Both values are 0 until they are set. No range checks are made, and negative values
            // are stored as given.
            return length;
        }

        /**
         * Get offset.
         * @return Offset
         */
        public int getOffset() {
            return offset;
        }

        /**
         * Set length.
         * @param length New length
         */
        void setLength(int length) {
            this.length = length;
        }

        /**
         * Set offset.
         * @param offset New offset
         */
        void setOffset(int offset) {
            this.offset = offset;
        }
    }

    /**
     * Signature
     */
    public class Signature {

        /**
         * Hash
         */
        private String hash;

        /**
         * Method
         */
        private String method;

        /**
         * Content
         */
        private List content = new ArrayList();

        /**
         * Add content.
         * @param content Content
         */
        void addContent(DataLocation content) {
            // The list keeps content locations in the order they were added.
            this.content.add(content);
        }

        /**
         * Get contents.
         * @return DataLocation[]
         */
        public DataLocation[] getContent() {
            // A new array is returned on every call, so later adds do not show up in an array
            // already returned.
            return (DataLocation[]) content.toArray(new DataLocation[content
                    .size()]);
        }

        /**
         * Get hash.
         * @return Hash
         */
        public String getHash() {
            // Hash and method stay null until they are set.
            return hash;
        }

        /**
         * Get method.
         * @return Method
         */
        public String getMethod() {
            return method;
        }

        /**
         * Set hash.
         * @param hash Hash
         */
        void setHash(String hash) {
            this.hash = hash;
        }

        /**
         * Set method.
         * @param method Method
         */
        void setMethod(String method) {
            this.method = method;
        }
    }
}

package com.adobe.bauhaus.catalina;

import com.adobe.bauhaus.boot.component.ComponentException;
import com.adobe.bauhaus.boot.component.ComponentMgrFactory;
import com.adobe.bauhaus.boot.component.IComponentMgr;
import com.adobe.bauhaus.controller.accesscontrol.IUserController;
import com.adobe.bauhaus.core.logging.ILog;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.Principal;
import java.util.ArrayList;

import org.apache.catalina.LifecycleException;
import org.apache.catalina.realm.GenericPrincipal;
import org.apache.catalina.realm.RealmBase;
import org.apache.commons.modeler.AttributeInfo;
import org.apache.commons.modeler.ManagedBean;
import org.apache.commons.modeler.Registry;

public class BauhausRealm extends RealmBase {
  
  private static final String INFO = "com.adobe.bauhaus.catalina.BauhausRealm/1.0";
  private static final String NAME = "BauhausRealm";
  private IUserController userController;

  public String getInfo() {
    return INFO;
  }

  /**
   * Authenticates the user by comparing the digested credentials with the
   * password of the principal.
   */
  public Principal authenticate(String username, String credentials) {

    if (username == null || credentials == null)
      return (null);

    // getPrincipal never returns null in this class, so an unknown user still reaches the
    // comparison with whatever password the user controller gives back.
    GenericPrincipal principal = (GenericPrincipal) getPrincipal(username);

    boolean validated = false;
    if (principal != null) {
      // With a configured digest, the stored password is a hex hash, so case differences from the
      // encoder must not reject a valid login.
      if (hasMessageDigest()) {
        // Hex hashes should be compared case-insensitive
        validated = (digest(credentials)
            .equalsIgnoreCase(principal.getPassword()));
      }
      else {
        // Without a configured digest, the plain credentials are compared exactly against the
        // stored password.
        validated = (digest(credentials).equals(principal.getPassword()));
      }
    }

    if (validated) {
      return (principal);
    }
    else {
      return (null);
    }

  }

  /**
   * Digest authentication: RealmBase hashes the response with the same static MD5 instance as
   * getDigest, so the whole check runs under getDigest's lock.
   */
  public Principal authenticate(String username, String clientDigest, String nOnce, String nc,
      String cnonce, String qop, String realmName, String md5a2) {
    synchronized (RealmBase.class) {
      return super.authenticate(username, clientDigest, nOnce, nc, cnonce, qop, realmName, md5a2);
    }
  }

  /**
   * Start the realm.
   * 
   * @exception LifecycleException
   *              if this component detects a fatal error that prevents this
   *              component from being used
   */
  public synchronized void start() throws LifecycleException {
    ILog log = CatalinaComponent.getInstance().getLog();
    log.debug(this, "BauhausRealm started");
    // The realm's managed bean is registered with the modeler registry before super.start(), so it
    // is known when the base class starts the realm.
    ManagedBean managedBean = new ManagedBean();
    managedBean.setName("BauhausRealm");
    managedBean.setClassName("org.apache.catalina.mbeans.ClassNameMBean");
    managedBean.setDescription("Zatter");
    managedBean.setDomain("Catalina");
    managedBean.setGroup("Realm");
    managedBean.setType("com.adobe.bauhaus.catalina.BauhausRealm");
    // attribute className
    AttributeInfo attributeInfo = new AttributeInfo();
    attributeInfo.setName("className");
    attributeInfo.setDescription("Name of the object");
    attributeInfo.setType("java.lang.String");
    attributeInfo.setWriteable(false);
    managedBean.addAttribute(attributeInfo);
    Registry.getRegistry().addManagedBean(managedBean);
    log.info(this, "BauhausRealm registered");
    super.start();
    log.info(this, "BauhausRealm started");
  }

  /**
   * Stop the realm.
   * 
   * @exception LifecycleException
   *              if this component detects a fatal error that prevents this
   *              component from being used
   */
  public synchronized void stop() throws LifecycleException {
    ILog log = CatalinaComponent.getInstance().getLog();
    super.stop();
    log.info(this, "BauhausRealm stopped");
  }

  protected String getName() {
    return NAME;
  }

  /**
   * The realm the valve reaches by reflection on the context's realm: this one.
   */
  public BauhausRealm getBauhausRealm() {
    return this;
  }

  /**
   * Return the password associated with the given principal's user name.
   */
  protected String getPassword(String username) {
    IUserController uc = this.getUserController();
    // The first argument to getPassword is always passed as null by this realm.
    return uc.getPassword(null, username); // TODO Can I put a null here???
  }

  /**
   * Return the Principal associated with the given user name.
   */
  protected Principal getPrincipal(String username) {
    // let's add "webdav" and "soap" roles by default
    ArrayList roles = new ArrayList(2);
    roles.add("soap");
    roles.add("webdav");
    return (new GenericPrincipal(this, username, getPassword(username), roles));
  }
  
  private IUserController getUserController() {
    try {
      // The controller is looked up once and cached; after a failed lookup it stays null and the
      // next call tries again.
      if (userController == null) {
        IComponentMgr componentManager = ComponentMgrFactory.getInstance();
        this.userController = (IUserController) componentManager.getExtension(IUserController.class);
      }
    } catch (ComponentException e) {
      ILog log = CatalinaComponent.getInstance().getLog();
      // The error is only logged, so callers can receive null and fail on use.
      log.error(this, "Can't get IUserController instance", e);
    }
    return userController;
  }
  
  /**
   * Compute and return a message digest for the credentials.
   * 
   * @param username
   *          Username of the Principal
   * @param realmName
   *          Realm name to use
   * 
   */
  protected String getDigest(String username, String realmName) {
    
    // The MD5 instance is created lazily and reused; its absence becomes an IllegalStateException.
    synchronized (RealmBase.class) {
    if (md5Helper == null) {
      try {
        md5Helper = MessageDigest.getInstance("MD5");
      } catch (NoSuchAlgorithmException e) {
        e.printStackTrace();
        throw new IllegalStateException();
      }
    }
    // Input has the form "username:realmName:password", e.g. "bob:BauhausRealm:secret".
    String digestValue = new StringBuffer().append(username).append(":").append(
        realmName).append(":").append(getPassword(username)).toString();

    byte[] digest = null;
    try {
      // UTF-8 is used so non-ASCII passwords hash the same on every platform; the platform charset
      // is only a fallback.
      digest = md5Helper.digest(digestValue.getBytes("UTF-8"));
    } catch (IOException e) {
      digest = md5Helper.digest(digestValue.getBytes());
    }
    return (md5Encoder.encode(digest));
    }
  }
}

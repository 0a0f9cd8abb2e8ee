/*
 * Checks a plugin configurator class against the host stubs. start() runs the Start launcher stub
 * and returns everything it printed, so several tests only search that text for expected lines.
 * The other tests first seed extension points with pages() or registerExtension, or set system
 * properties and stub flags. They then reach private static methods of the configurator by
 * reflection through call() and inspect the points, settings and projects afterwards. The stub
 * application, settings, properties and extension points are static singletons, so their state
 * carries over from one test to the next.
 */
package com.intellij.database.ide;

import com.intellij.Start;
import com.intellij.codeInsight.CodeInsightSettings;
import com.intellij.ide.RecentProjectsManager;
import com.intellij.ide.actions.searcheverywhere.SearchEverywhereContributor;
import com.intellij.ide.util.PropertiesComponent;
import com.intellij.openapi.application.Application;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.extensions.ExtensionPointName;
import com.intellij.openapi.options.Configurable;
import com.intellij.openapi.options.ConfigurableEP;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vcs.checkin.CheckinHandlerFactory;
import com.intellij.openapi.vcs.checkin.OptimizeOptionsCheckinHandlerFactory;
import com.intellij.openapi.vcs.checkin.RearrangeCheckinHandlerFactory;
import com.intellij.toolWindow.EnableStripeGroup;
import com.intellij.usages.rules.UsageGroupingRuleProvider;

import java.awt.EventQueue;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.nio.file.Path;
import java.util.List;
import java.util.ResourceBundle;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.*;

class DataGripPluginConfiguratorTest {
  /**
   * ApplicationManager keeps one Application per JVM, so this is the instance every other caller
   * gets too, along with its message bus and its single pooled thread.
   */
  private static final Application APP = ApplicationManager.getApplication();

  /**
   * Swaps System.out for a buffer while Start.main runs, then puts the original stream back. The
   * returned text has one line per loaded or refused class plus that class's indented details.
   * args are passed on as the file paths of a simulated drop.
   */
  private static String start(String... args) throws Exception {
    PrintStream out = System.out;
    ByteArrayOutputStream printed = new ByteArrayOutputStream();
    System.setOut(new PrintStream(printed));
    Start.main(args);
    System.setOut(out);
    return printed.toString();
  }

  // Calls past the licence check, as the constructor and listeners do.
  private static void call(String name, Object... args) throws Exception {
    // Every declared method with this name is invoked as a static method with the same args. An
    // overload whose parameters don't fit them makes invoke throw IllegalArgumentException, and an
    // exception thrown inside the method arrives wrapped in InvocationTargetException.
    for (Method method : DataGripPluginConfigurator.class.getDeclaredMethods()) {
      if (method.getName().equals(name)) {
        method.setAccessible(true);
        method.invoke(null, args);
      }
    }
  }

  /**
   * Registers one settings page per id, using the id as page id, key, class name and order id,
   * then returns the point's whole list. That list comes from Stream.toList and is an unmodifiable
   * snapshot, so later removals from the point leave it unchanged.
   */
  private static List<ConfigurableEP<Configurable>> pages(ExtensionPointName<ConfigurableEP<Configurable>> point, String... ids) {
    for (String id : ids) {
      var page = new ConfigurableEP<Configurable>();
      page.id = page.key = id;
      point.registerExtension(id, id, page);
    }
    return point.getExtensionList();
  }

  @Test
  void droppedDirectoriesAreAttached(@TempDir Path dir) throws Exception {
    assertTrue(dir.resolve("f").toFile().createNewFile());
    // The drop carries dir and dir/f, but the expected set holds only dir, so the plain file must
    // not be attached. The paths compare equal because VfsUtil makes them absolute and normalized,
    // and @TempDir already gives such a path.
    assertTrue(start(dir.toString(), dir + "/f").contains("handled: true, attached directories: [VirtualFile[path=" + dir + "]]"));
  }

  @Test
  void runWidgetMovesToItsOwnGroup() throws Exception {
    // Start registers the widget as a child of MainToolbarRight before customizing. This test
    // expects the widget to end up only in the group registered as DG.NewUiRunWidget.
    assertTrue(start().contains("run widget in MainToolbarRight: false, in DG.NewUiRunWidget: true"));
  }

  /**
   * The expected text starts mid-line, so it also matches Start's "bundled keymap: " prefix. The
   * closing "\ncom" means these three entries must be the last keymap lines, followed by the next
   * class's line. Their order comes from KeymapImpl's insertion order.
   */
  @Test
  void bundledKeymapIsRebound() throws Exception {
    // GotoImplementation has no shortcut: GotoRelated and Compile lose theirs.
    assertTrue(start().contains("keymap: DatabaseView.PropertiesAction [Shortcut[keystroke=S], Shortcut[keystroke=P]]\n"
                                + "  bundled keymap: ActivateDatabaseToolWindow [Shortcut[keystroke=alt-1]]\n"
                                + "  bundled keymap: ActivateProjectToolWindow [Shortcut[keystroke=alt-2]]\ncom"));
  }

  @Test
  void licenceCheckRefusesTheConfigurator() throws Exception {
    // The verifier stub throws on every call, so Start catches the InvocationTargetException from
    // the constructor and prints the cause's message after "refused: ".
    assertTrue(start().contains("DataGripPluginConfigurator refused: licence check refused"));
    // The stub bus gives the same connection to every caller, so an empty list here means no
    // subscription was made at all.
    assertEquals(List.of(), APP.getMessageBus().connection.listeners);
  }

  @Test
  void startupTrimsAndRegroupsSettings() throws Exception {
    // Index 0 is the page expected to disappear; the indices below also assume that this point was
    // empty before.
    var pages = pages(Configurable.APPLICATION_CONFIGURABLE, "preferences.pathVariables", "database.main",
                      "database.data.csv.formats", "project.propDebugger", "Console", "build", "language");
    // Registered by class name with a null instance, so only a removal keyed on the class name can
    // take it out.
    UsageGroupingRuleProvider.EP_NAME.registerExtension("com.intellij.usages.impl.UsageGroupingRuleProviderImpl", null, null);
    SearchEverywhereContributor.EP_NAME.registerExtension("com.intellij.database.actions.DbSETablesContributor", null, null);
    call("patchRootAreaExtensions");
    assertEquals(List.of(), UsageGroupingRuleProvider.EP_NAME.getExtensionList());
    assertEquals(List.of(), SearchEverywhereContributor.EP_NAME.getExtensionList());
    // pages is a snapshot and still holds the removed page at index 0; the live list must equal
    // the remaining six pages, in the same order.
    assertEquals(pages.subList(1, 7), Configurable.APPLICATION_CONFIGURABLE.getExtensionList());
    assertEquals(List.of("database.main", 1000, "database.main", 200, "tools", "tools", "messages.DataGripBundle", "messages.DataGripBundle"),
                 List.of(pages.get(1).groupId, pages.get(1).groupWeight, pages.get(2).groupId, pages.get(2).groupWeight,
                         pages.get(3).parentId, pages.get(5).parentId, pages.get(5).bundle, pages.get(6).bundle));
    // getString throws MissingResourceException for an absent key, so this really checks that the
    // Console page now names a bundle that holds its key.
    assertNotNull(ResourceBundle.getBundle(pages.get(4).bundle).getString(pages.get(4).key));
  }

  @Test
  void projectOpenRegroupsPagesAndDefaultsTheChooserToHome() throws Exception {
    var pages = pages(Configurable.PROJECT_CONFIGURABLE, "sql.dialects.configurable", "sql.resolve.configurable", "coverage");
    // One project has no last opened file and the other already has one, so the fallback and the
    // kept value are both covered.
    Project project = new Project(), opened = new Project();
    opened.lastOpenedFile = Path.of("last");
    for (Project p : List.of(project, opened)) {
      call("patchProjectAreaExtensions", p);
      call("customizeProjectUI", p);
    }
    // Only the project without a last file falls back to user.home; the path already set on the
    // other project is kept.
    assertEquals(List.of("database.main", "database.main", "tools", Path.of(System.getProperty("user.home")), Path.of("last")),
                 List.of(pages.get(0).groupId, pages.get(1).groupId, pages.get(2).parentId, project.lastOpenedFile, opened.lastOpenedFile));
  }

  @Test
  void reformatOnPasteIsSetForNewUsersOnly() throws Exception {
    var settings = CodeInsightSettings.getInstance();
    call("customizeRootUI", RecentProjectsManager.getInstance(), settings);
    // Without host.newUser the setting keeps its initial 0; the same call with the property set
    // must store 1.
    assertEquals(0, settings.REFORMAT_ON_PASTE);
    System.setProperty("host.newUser", "true");
    call("customizeRootUI", RecentProjectsManager.getInstance(), settings);
    // Cleared again so that later calls see a user who is not new.
    System.clearProperty("host.newUser");
    assertEquals(1, settings.REFORMAT_ON_PASTE);
  }

  /**
   * Resets the flag before each run, so the result shows only what this run enabled before call
   * returned.
   */
  private static boolean enablesStripe() throws Exception {
    EnableStripeGroup.Companion.enabled = false;
    call("enableSingleStripe", APP);
    return EnableStripeGroup.Companion.enabled;
  }

  @Test
  void singleStripeIsMigratedOnceThenFollowsTheLocale() throws Exception {
    var properties = PropertiesComponent.getInstance();
    // Old UI: nothing is enabled.
    assertFalse(enablesStripe());
    System.setProperty("host.newUI", "true");
    // New UI, first run: the stripe is switched on.
    assertTrue(enablesStripe());
    EnableStripeGroup.Companion.shouldEnable = true;
    // Even with shouldEnable now true, a second run enables nothing.
    assertFalse(enablesStripe());
    // A stored locale that differs from the current one must make the next run act again.
    properties.setValue("DG.SingleStripe.LastLocale", "xx");
    EventQueue.invokeAndWait(() -> assertDoesNotThrow(() -> call("enableSingleStripe", APP)));
    // The pool has one thread, so waiting for this empty task also waits for any work the run on
    // the event thread queued there.
    APP.executeOnPooledThread(() -> {}).get();
    assertTrue(EnableStripeGroup.Companion.enabled);
    properties.unsetValue("DG.SingleStripe.Customization2");
    properties.setValue("DG.SingleStripe.Customization", true);
    // With the newer key removed and the older key set to true, a run enables nothing. getBoolean
    // then has to give false, meaning the older key was cleared or set to false.
    assertFalse(enablesStripe() || properties.getBoolean("DG.SingleStripe.Customization"));
    System.clearProperty("host.newUI");
  }

  @Test
  void exactlyTheTwoCommitHandlerFactoriesGo() throws Exception {
    // A subclass of a removed factory type must stay registered, so the removal has to match exact
    // classes, not instanceof.
    CheckinHandlerFactory subclass = new OptimizeOptionsCheckinHandlerFactory() {};
    for (CheckinHandlerFactory factory : List.of(new OptimizeOptionsCheckinHandlerFactory(), new RearrangeCheckinHandlerFactory(), subclass)) {
      CheckinHandlerFactory.EP_NAME.registerExtension(null, null, factory);
    }
    call("removeOptimizeImports");
    assertEquals(List.of(subclass), CheckinHandlerFactory.EP_NAME.getExtensionList());
  }
}

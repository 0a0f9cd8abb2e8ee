/*
 * Adapts the IDE platform for a database-focused product. The constructor verifies the plugin and
 * prunes and regroups application settings pages and extension points. It subscribes to frame
 * creation and project opening to apply per-project patches and, outside headless and
 * integration-test runs, UI defaults. It then may turn on the single tool-window stripe and drops
 * two commit handlers. Separately, PatchKeymap moves the run widget into its own group and
 * rewrites non-modifiable keymaps on a pooled IO thread, while one-time choices persist as flags
 * in PropertiesComponent.
 */
package com.intellij.database.ide;

import com.intellij.DynamicBundle;
import com.intellij.codeInsight.CodeInsightSettings;
import com.intellij.ide.AppLifecycleListener;
import com.intellij.ide.RecentProjectsManager;
import com.intellij.ide.RecentProjectsManagerBase;
import com.intellij.ide.actions.ActivateToolWindowAction;
import com.intellij.ide.actions.searcheverywhere.SearchEverywhereContributor;
import com.intellij.ide.fileTemplates.InternalTemplateBean;
import com.intellij.ide.util.PropertiesComponent;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.DefaultActionGroup;
import com.intellij.openapi.actionSystem.Shortcut;
import com.intellij.openapi.actionSystem.ex.ActionRuntimeRegistrar;
import com.intellij.openapi.actionSystem.impl.ActionConfigurationCustomizer;
import com.intellij.openapi.application.Application;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.ConfigImportHelper;
import com.intellij.openapi.application.ex.ApplicationManagerEx;
import com.intellij.openapi.fileChooser.impl.FileChooserUtil;
import com.intellij.openapi.keymap.Keymap;
import com.intellij.openapi.keymap.ex.KeymapManagerEx;
import com.intellij.openapi.keymap.impl.KeymapImpl;
import com.intellij.openapi.options.Configurable;
import com.intellij.openapi.options.ConfigurableEP;
import com.intellij.openapi.options.ex.ConfigurableExtensionPointUtil;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.project.ProjectManager;
import com.intellij.openapi.project.ProjectManagerListener;
import com.intellij.openapi.vcs.checkin.CheckinHandlerFactory;
import com.intellij.openapi.vcs.checkin.OptimizeOptionsCheckinHandlerFactory;
import com.intellij.openapi.vcs.checkin.RearrangeCheckinHandlerFactory;
import com.intellij.toolWindow.EnableStripeGroup;
import com.intellij.ui.NewUI;
import com.intellij.ultimate.PluginVerifier;
import com.intellij.usages.rules.UsageGroupingRuleProvider;
import com.intellij.util.ArrayUtil;
import com.intellij.util.JavaCoroutines;
import com.intellij.util.SystemProperties;
import com.intellij.util.concurrency.AppJavaExecutorUtil;
import com.intellij.util.messages.MessageBusConnection;

import java.nio.file.Paths;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

final class DataGripPluginConfigurator {
  /**
   * Runs while actions are registered. The keymap patch is handed to a pooled IO thread, so the
   * coroutine resumes right after the run widget is moved, without waiting for the keymaps.
   */
  static final class PatchKeymap implements ActionConfigurationCustomizer, ActionConfigurationCustomizer.LightCustomizeStrategy {
    @Override
    public @Nullable Object customize(@NotNull ActionRuntimeRegistrar actionRegistrar, @NotNull Continuation<? super Unit> completion) {
      return JavaCoroutines.suspendJava(jc -> {
        patchRunWidget(actionRegistrar);
        AppJavaExecutorUtil.executeOnPooledIoThread(DataGripPluginConfigurator::patchKeymap);
        jc.resume(Unit.INSTANCE);
      }, completion);
    }
  }

  /**
   * Detaches the run widget from the right main toolbar, when that is a DefaultActionGroup, and
   * re-exposes it wrapped in a new group under its own id. Nothing happens if the widget is not
   * registered.
   */
  private static void patchRunWidget(@NotNull ActionRuntimeRegistrar registrar) {
    AnAction widget = registrar.getActionOrStub("NewUiRunWidget");
    if (widget != null) {
      if (registrar.getActionOrStub("MainToolbarRight") instanceof DefaultActionGroup g) {
        g.remove(widget, registrar.getId(widget));
      }
      registrar.registerAction("DG.NewUiRunWidget", new DefaultActionGroup(widget));
    }
  }

  DataGripPluginConfigurator() {
    PluginVerifier.verifyUltimatePlugin();

    Application application = ApplicationManager.getApplication();
    // Computed once and captured by both listeners, so UI defaults are skipped in headless runs
    // and integration tests while extension patches still apply.
    boolean showUI = !(application.isHeadlessEnvironment() || ApplicationManagerEx.isInIntegrationTest());

    patchRootAreaExtensions();
    MessageBusConnection connection = application.getMessageBus().connect();
    connection.subscribe(AppLifecycleListener.TOPIC, new AppLifecycleListener() {
      @Override
      public void appFrameCreated(@NotNull List<String> commandLineArgs) {
        if (showUI) customizeRootUI((RecentProjectsManagerBase)RecentProjectsManager.getInstance(), CodeInsightSettings.getInstance());
      }
    });
    connection.subscribe(ProjectManager.TOPIC, new ProjectManagerListener() {
      @Override
      public void projectOpened(@NotNull Project project) {
        patchProjectAreaExtensions(project);
        if (showUI) customizeProjectUI(project);
      }
    });
    enableSingleStripe(application);
    removeOptimizeImports();
  }

  /**
   * Only ever switches the single stripe on, never off. On the first run that sets the
   * Customization2 flag, it honours the old flag: enabling is skipped only if that flag was set
   * and the action is not on the toolbar. On later runs it enables only when the action is absent
   * from the toolbar, the platform says it should be enabled, and the locale differs from the one
   * last stored.
   */
  private static void enableSingleStripe(Application application) {
    if (!NewUI.isEnabled()) return;
    executeInBackgroundIfNeeded(application, () -> {
      boolean hasActionOnToolbar = EnableStripeGroup.Companion.hasActionOnToolbar();
      // Called before branching so the current locale is stored on every run, even when the result
      // goes unused.
      boolean isLocaleChanged = trackLocaleChange();
      boolean shouldEnable;
      if (!checkOneTimeFlag("DG.SingleStripe.Customization2")) {
        boolean wasDisabled = PropertiesComponent.getInstance().getBoolean("DG.SingleStripe.Customization") && !hasActionOnToolbar;
        // Removing the old flag means it is read on this one migration run only.
        PropertiesComponent.getInstance().unsetValue("DG.SingleStripe.Customization");
        shouldEnable = !wasDisabled;
      }
      else if (hasActionOnToolbar) {
        shouldEnable = false;
      }
      else {
        shouldEnable = EnableStripeGroup.Companion.shouldSingleStripeBeEnabled() && isLocaleChanged;
      }
      if (shouldEnable) {
        EnableStripeGroup.Companion.setSingleStripeEnabled(true);
      }
    });
  }

  /**
   * Stores the current locale tag and reports whether it differs from the stored one. On first use
   * nothing is stored yet, so it returns true.
   */
  private static boolean trackLocaleChange() {
    String flagName = "DG.SingleStripe.LastLocale";
    String lastLocale = PropertiesComponent.getInstance().getValue(flagName);
    String currentLocale = DynamicBundle.getLocale().toLanguageTag();
    PropertiesComponent.getInstance().setValue(flagName, currentLocale);
    return !Objects.equals(currentLocale, lastLocale);
  }

  /**
   * Keeps property reads and writes off the event dispatch thread. Called from any other thread,
   * the work runs synchronously.
   */
  private static void executeInBackgroundIfNeeded(@NotNull Application application, @NotNull Runnable runnable) {
    if (application.isDispatchThread()) {
      application.executeOnPooledThread(runnable);
    } else {
      runnable.run();
    }
  }

  /**
   * Returns false only the first time a name is checked and sets it then, so every later call with
   * that name returns true.
   */
  private static boolean checkOneTimeFlag(String name) {
    PropertiesComponent pc = PropertiesComponent.getInstance();
    if (!pc.getBoolean(name, false)) {
      pc.setValue(name, true);
      return false;
    }
    return true;
  }

  private static void customizeRootUI(RecentProjectsManagerBase recentProjectsManager, CodeInsightSettings codeInsightSettings) {
    if (ConfigImportHelper.isNewUser()) {
      // Applies only to users without imported settings, so existing users keep their own
      // paste-reformat value.
      codeInsightSettings.REFORMAT_ON_PASTE = 1;
    }
  }

  private static void customizeProjectUI(Project project) {
    // Points the file chooser at the user home only when the project has no last opened file,
    // keeping earlier choices.
    if (FileChooserUtil.getLastOpenedFile(project) == null) {
      FileChooserUtil.setLastOpenedFile(project, Paths.get(SystemProperties.getUserHome()));
    }
  }

  private static void patchRootAreaExtensions() {
    // This filter is false only for the entry whose order id is preferences.pathVariables. In the
    // next two calls it is false only for the named class.
    Configurable.APPLICATION_CONFIGURABLE.getPoint().unregisterExtensions((className, adapter) -> !"preferences.pathVariables".equals(adapter.getOrderId()), false);
    UsageGroupingRuleProvider.EP_NAME.getPoint().unregisterExtensions((className, adapter) -> !className.equals("com.intellij.usages.impl.UsageGroupingRuleProviderImpl"), true);
    SearchEverywhereContributor.EP_NAME.getPoint().unregisterExtensions((className, adapter) -> !className.equals("com.intellij.database.actions.DbSETablesContributor"), true);
    // False for template beans without an order id or with id html, html4 or xhtml; true for every
    // other id.
    InternalTemplateBean.EP_NAME.getPoint().unregisterExtensions((className, adapter) -> {
      String id = adapter.getOrderId();
      return id != null && !id.equals("html") && !id.equals("html4") && !id.equals("xhtml");
    }, false);
    // Regroups configurables by id. The database page forms its own group at weight 1000, CSV
    // formats join it at 200, the debugger page moves under tools, and Console takes its name from
    // the product bundle. Ids not listed are left unchanged.
    for (ConfigurableEP<Configurable> configurableEP : Configurable.APPLICATION_CONFIGURABLE.getExtensionList()) {
      if ("database.main".equals(configurableEP.id)) {
        configurableEP.groupId = "database.main";
        configurableEP.groupWeight = 1000;
      }
      else if ("project.propDebugger".equals(configurableEP.id)) {
        configurableEP.parentId = "tools";
      }
      else if ("database.data.csv.formats".equals(configurableEP.id)) {
        configurableEP.groupId = "database.main";
        configurableEP.groupWeight = 200;
      }
      else if ("Console".equals(configurableEP.id)) {
        configurableEP.key = "configurable.Output.Console.display.name";
        configurableEP.bundle = "messages.DataGripBundle";
      }
    }
    ConfigurableExtensionPointUtil.patch("build", "tools", "messages.DataGripBundle");
    ConfigurableExtensionPointUtil.patch("language", null, "messages.DataGripBundle");
  }

  private static void patchProjectAreaExtensions(@NotNull Project project) {
    // Runs for each opened project because project configurables are per project. SQL dialect and
    // resolve pages are matched by key rather than id.
    for (ConfigurableEP<Configurable> configurableEP : Configurable.PROJECT_CONFIGURABLE.getExtensions(project)) {
      if ("sql.dialects.configurable".equals(configurableEP.key) || "sql.resolve.configurable".equals(configurableEP.key)) {
        configurableEP.groupId = "database.main";
      }
      else if ("coverage".equals(configurableEP.id)) {
        configurableEP.parentId = "tools";
      }
    }
  }

  private static void patchKeymap() {
    KeymapManagerEx keymapManager = KeymapManagerEx.getInstanceEx();

    // Own bindings of these actions are cleared in each patched keymap.
    Set<String> droppedActions = Set.of("OptimizeImports", "RearrangeCode", "MethodHierarchy", "CompileDirty", "Compile");
    String databaseId = ActivateToolWindowAction.Manager.getActionIdForToolWindow("Database");
    String projectId = ActivateToolWindowAction.Manager.getActionIdForToolWindow("Project");
    String bookmarksId = ActivateToolWindowAction.Manager.getActionIdForToolWindow("Bookmarks");
    // Only keymaps that cannot be modified are patched. They are cast to KeymapImpl to reach the
    // own-binding methods.
    for (Keymap keymap : keymapManager.getAllKeymaps()) {
      if (!keymap.canModify()) {
        KeymapImpl k = (KeymapImpl)keymap;
        // The order matters: Project's shortcuts move to Database before Project takes those of
        // Bookmarks. Reversed, Bookmarks' keys would end up on Database.
        rebindShortcut(k, projectId, databaseId);
        rebindShortcut(k, bookmarksId, projectId);
        rebindShortcut(k, "GotoImplementation", "GotoRelated");
        // With preserve, the Properties action keeps its existing shortcuts alongside the ones
        // taken over.
        rebindShortcut(k, "ShowProjectStructureSettings", "DatabaseView.PropertiesAction", true);
        for (String id : k.getOwnActionIds()) {
          if (droppedActions.contains(id)) {
            k.clearOwnActionsId(id);
          }
        }
      }
    }
  }

  private static void rebindShortcut(@NotNull KeymapImpl keymapImpl, @NotNull String from, @Nullable String to) {
    rebindShortcut(keymapImpl, from, to, false);
  }

  /**
   * Moves the own bindings of from onto to, then clears from; if from has none, to loses its own
   * bindings instead. Shortcuts that to had and from lacks are dropped unless preserve is set,
   * when they are removed and re-added. Example: A has ctrl-1 and B has ctrl-2; rebinding A to B
   * gives B ctrl-1, keeps ctrl-2 only with preserve, and clears A. A null to just clears from.
   */
  private static void rebindShortcut(@NotNull KeymapImpl keymapImpl, @NotNull String from, @Nullable String to, boolean preserve) {
    if (!keymapImpl.hasOwnActionId(from)) {
      if (to != null && keymapImpl.hasOwnActionId(to)) {
        keymapImpl.clearOwnActionsId(to);
      }
      return;
    }
    if (to != null) {
      Shortcut[] prev = keymapImpl.getShortcuts(to);
      Shortcut[] cur = keymapImpl.getShortcuts(from);
      for (Shortcut shortcut : cur) {
        keymapImpl.addShortcut(to, shortcut);
      }
      for (Shortcut shortcut : prev) {
        if (ArrayUtil.indexOf(cur, shortcut) < 0) {
          keymapImpl.removeShortcut(to, shortcut);
          if (preserve) {
            keymapImpl.addShortcut(to, shortcut);
          }
        }
      }
    }
    keymapImpl.clearOwnActionsId(from);
  }

  /**
   * Matches exact classes, so subclasses of the optimize-imports and rearrange commit handler
   * factories stay registered.
   */
  private static void removeOptimizeImports() {
    for (CheckinHandlerFactory handlerFactory : CheckinHandlerFactory.EP_NAME.getExtensionList()) {
      Class<? extends CheckinHandlerFactory> clazz = handlerFactory.getClass();
      if (clazz.equals(OptimizeOptionsCheckinHandlerFactory.class) || clazz.equals(RearrangeCheckinHandlerFactory.class)) {
        CheckinHandlerFactory.EP_NAME.getPoint().unregisterExtension(handlerFactory);
      }
    }
  }
}

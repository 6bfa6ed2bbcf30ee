/*
 * Maps readable names to string resource ids for dialogs, toasts and labels. Many entries are
 * aliases of one resource, so editing that resource's text changes every alias at once, and
 * renaming a resource in R breaks each entry that points at it.
 */
package com.zensazo.android.salestrackerlibrary;

/**
 * String resource ids.
 */
public final class StringIds {

	/**
	 * Points at the category delete warning, a different resource from deleteConfirmMessage.
	 */
	public static final int DELETE_WARNING = R.string.category_delete_warning;

	/**
	 * Same resource as Strings.popup_all_sales, so both names give the same text.
	 */
	public static final int allAccountsLabel = R.string.popup_all_sales;

	/**
	 * appName and infoMessage both point at app_name.
	 */
	public static final int appName = R.string.app_name;

	public static final int backupDialogTitle = R.string.backup_dialog_title;

	/**
	 * Same resource as Strings.popup_category; exitLabel below likewise matches
	 * Strings.popup_exit.
	 */
	public static final int categoriesLabel = R.string.popup_category;

	public static final int clearFailed = R.string.clear_failed;

	public static final int clearSucceeded = R.string.clear_succeeded;

	/**
	 * confirmLabel and yes share one resource, as do declineLabel and no.
	 */
	public static final int confirmLabel = R.string.yes;

	public static final int confirmTitle = R.string.confirm_title;

	/**
	 * Three empty-database messages follow, one each for Drive, Dropbox and email, while
	 * databaseEmptyTitle is the one title named for them.
	 */
	public static final int databaseEmptyDriveMessage = R.string.database_empty_drive_message;

	public static final int databaseEmptyDropboxMessage = R.string.database_empty_dropbox_message;

	public static final int databaseEmptyEmailMessage = R.string.database_empty_email_message;

	public static final int databaseEmptyTitle = R.string.database_empty_title;

	public static final int declineLabel = R.string.no;

	public static final int deleteConfirmMessage = R.string.delete_confirm_message;

	public static final int deleteLabel = R.string.popup_delete;

	public static final int detailTip = R.string.detail_tip;

	public static final int driveNotInstalledAmazonMessage = R.string.drive_not_installed_amazon_message;

	public static final int driveNotInstalledMessage = R.string.drive_not_installed_message;

	public static final int driveNotInstalledTitle = R.string.drive_not_installed_title;

	public static final int dropboxBackupPendingMessage = R.string.dropbox_backup_pending_message;

	public static final int dropboxNotLinkedMessage = R.string.dropbox_not_linked_message;

	public static final int dropboxRestorePendingMessage = R.string.dropbox_restore_pending_message;

	public static final int dropboxTitle = R.string.dropbox_title;

	public static final int exitLabel = R.string.popup_exit;

	public static final int exportLabel = R.string.popup_export;

	/**
	 * Keeps a package name as text in a resource, so it is read with getString rather than written
	 * in code.
	 */
	public static final int googleDrivePackage = R.string.google_drive_package;

	public static final int helpLabel = R.string.popup_help;

	/**
	 * helpText points at bills_help_text.
	 */
	public static final int helpText = R.string.bills_help_text;

	public static final int importFailed = R.string.import_failed;

	public static final int importNothing = R.string.import_nothing;

	public static final int importOnlyWarnings = R.string.import_only_warnings;

	public static final int importSucceeded = R.string.import_succeeded;

	public static final int importTitle = R.string.import_title;

	public static final int importWithErrors = R.string.import_with_errors;

	public static final int importWithWarnings = R.string.import_with_warnings;

	public static final int infoMessage = R.string.app_name;

	public static final int itemActionsTitle = R.string.item_actions_title;

	public static final int menuButtonLabel = R.string.menu_button;

	/**
	 * Three network-unavailable messages, one per destination, with networkUnavailableTitle as
	 * their one named title.
	 */
	public static final int networkUnavailableDriveMessage = R.string.network_unavailable_drive_message;

	public static final int networkUnavailableDropboxMessage = R.string.network_unavailable_dropbox_message;

	public static final int networkUnavailableEmailMessage = R.string.network_unavailable_email_message;

	public static final int networkUnavailableTitle = R.string.network_unavailable_title;

	public static final int no = R.string.no;

	public static final int notificationMessage = R.string.notification_message;

	/**
	 * refreshButtonLabel points at the day button text; weeklyButtonLabel and yearlyButtonLabel
	 * point at the week and year button texts.
	 */
	public static final int refreshButtonLabel = R.string.day_button;

	public static final int resetDialogTitle = R.string.reset_dialog_title;

	public static final int restoreConfirmMessage = R.string.restore_confirm_message;

	public static final int restoreDialogTitle = R.string.restore_dialog_title;

	public static final int restoreInstructionsTitle = R.string.restore_instructions_title;

	/**
	 * SdCardOpenDialogListener shows this as its toast once the restore copy finishes and both
	 * streams are closed.
	 */
	public static final int restoreSucceeded = R.string.restore_succeeded;

	public static final int sdBackupRestrictedMessage = R.string.sd_backup_restricted_message;

	public static final int sdCardUnavailableBackupMessage = R.string.sd_card_unavailable_backup_message;

	public static final int sdCardUnavailableMessage = R.string.sd_card_unavailable_message;

	public static final int sdCardUnavailableTitle = R.string.sd_card_unavailable_title;

	/**
	 * storageErrorMessage and storageErrorTitle make up the alert SdCardOpenDialogListener shows
	 * when external storage is not mounted.
	 */
	public static final int storageErrorMessage = R.string.storage_error_message;

	public static final int storageErrorTitle = R.string.storage_error_title;

	/**
	 * storageUnavailableMessage and storageUnavailableTitle are aliases of
	 * sdCardUnavailableMessage and sdCardUnavailableTitle.
	 */
	public static final int storageUnavailableMessage = R.string.sd_card_unavailable_message;

	public static final int storageUnavailableTitle = R.string.sd_card_unavailable_title;

	public static final int weeklyButtonLabel = R.string.week_button;

	public static final int yearlyButtonLabel = R.string.year_button;

	public static final int yes = R.string.yes;
}

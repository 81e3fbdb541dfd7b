// Stand-in for the Vault API (net.milkbowl.vault.permission.Permission): the permission service
// type that Upgradable looks up; it calls none of its members.
package net.milkbowl.vault.permission;

public abstract class Permission {
}

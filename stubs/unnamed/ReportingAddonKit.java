// Stand-in for the crash-reporting add-on (native) kit.
package unnamed;

public class ReportingAddonKit extends Kit {
}

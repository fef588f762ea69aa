package de.obdatro.ftpclient.ui.connections

/**
 * The connection form for a new connection.
 */
class AddConnectionFragment : MutateConnectionFragment()
